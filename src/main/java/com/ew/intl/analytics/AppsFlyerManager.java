/*
 * Forwards SDK lifecycle and in-game events to the AppsFlyer library through one lazily created
 * shared instance. init must run first: it reads the dev key from the manifest, registers this
 * object as the conversion listener and starts tracking. Each event method builds a parameter map,
 * and most tag it with the current user's open id from DataManager and a local timestamp before
 * passing it to AppsFlyerLib.logEvent. The conversion and attribution callbacks only log what the
 * library reports.
 */
package com.ew.intl.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerManager implements AppsFlyerConversionListener {

    private static final String TAG = com.ew.intl.util.Logger.makeLogTag("AppsFlyerManager");
    /**
     * Manifest meta-data key read in init; its value is passed to AppsFlyerLib.init as the dev
     * key.
     */
    private static final String APPSFLYER_KEY_NAME = "EW_AF_KEY";

    private static AppsFlyerManager instance;

    private AppsFlyerManager() {
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerManager.class) {
                if (instance == null) {
                    instance = new AppsFlyerManager();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        Logger.d(TAG, "init() called with: app = [" + app + "]");
        String appsFlyerKey = ManifestUtils.getMetaData(app, APPSFLYER_KEY_NAME);
        // Library logging follows the SDK's own debug flag, so a non-debug build gets log level
        // NONE from the library.
        AppsFlyerLib.getInstance().setLogLevel(Logger.isDebug() ? AFLogger.LogLevel.DEBUG : AFLogger.LogLevel.NONE);
        // Passing this registers the four conversion callbacks below; start is called after init
        // so tracking begins with the key set here.
        AppsFlyerLib.getInstance().init(appsFlyerKey, this, app);
        AppsFlyerLib.getInstance().start(app);
    }

    public String getAppsFlyerUid(Context ctx) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(ctx);
    }

    /**
     * way becomes the registration method parameter. The user id is read at call time, so it
     * reflects whichever user DataManager holds at that moment.
     */
    public void onSignUp(Context ctx, String way) {
        Logger.d(TAG, "onSignUp: " + way);
        Map<String, Object> params = new HashMap<>();
        params.put("af_registration_method", way);
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        AppsFlyerLib.getInstance().logEvent(ctx, "af_complete_registration", params);
    }

    public void onLogin(Context ctx) {
        Logger.d(TAG, "onLogin");
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        AppsFlyerLib.getInstance().logEvent(ctx, "af_login", params);
    }

    public void logRoleCreate() {
        Logger.d(TAG, "onRoleCreate");
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        // Uses the SDK-wide context rather than a caller-supplied one, so this method needs no
        // Context argument.
        AppsFlyerLib.getInstance().logEvent(SdkUtils.getContext(), "af_role_creation", params);
    }

    public void logTutorialCompleted(Context ctx, String content) {
        Logger.d(TAG, "onTutorialCompleted content: " + content);
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        // content is passed through StringUtils.sanitize before it is used as the content id.
        params.put("af_content_id", StringUtils.sanitize(content));
        AppsFlyerLib.getInstance().logEvent(ctx, "af_tutorial_completion", params);
    }

    public void onLevelUp(Context ctx, String level) {
        Logger.d(TAG, "onLevelUp: " + level);
        // A null or empty level logs nothing, because the level is part of the event name.
        if (TextUtils.isEmpty(level)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        // The event name is built from the level, so level "12" yields af_level_12 and each level
        // is logged under its own event name.
        AppsFlyerLib.getInstance().logEvent(ctx, "af_level_" + level, params);
    }

    public void onPurchaseStart(Context ctx,
                                String amount,
                                String currency,
                                String productId,
                                String productName,
                                String cpOrderId) {
        Logger.d(TAG, "onPurchaseStart: ctx: " + ctx +
                ", price: " + amount +
                ", currency: " + currency +
                ", productId: " + productId +
                ", productName: " + productName +
                ", cpOrder: " + cpOrderId);
        Map<String, Object> params = new HashMap<>();
        params.put("af_order_id", cpOrderId);
        params.put("af_content_id", productId);
        // A null productName falls back to productId for af_content.
        params.put("af_content", productName != null ? productName : productId);
        // The amount goes in as af_price, as a string, on this add-to-cart event; the success
        // event reports the same kind of value as af_revenue instead.
        params.put("af_price", amount);
        params.put("af_currency", currency);
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentTime());
        AppsFlyerLib.getInstance().logEvent(ctx, "af_add_to_cart", params);
    }

    public void onPurchaseSuccess(Context ctx,
                                  String amount,
                                  String currency,
                                  String productId,
                                  String productName,
                                  String sdkOrderId,
                                  String thirdOrderId,
                                  String time) {
        Logger.d(TAG, "onPurchaseSuccess: ctx: " + ctx +
                ", price: " + amount +
                ", currency: " + currency +
                ", productId: " + productId +
                ", productName: " + productName +
                ", sdkOrder: " + sdkOrderId +
                ", thirdOrder: " + thirdOrderId +
                ", time: " + time);
        Map<String, Object> params = new HashMap<>();
        params.put("af_order_id", sdkOrderId);
        // The store-side order id is sent as the receipt id, while the SDK's own order id becomes
        // the order id.
        params.put("af_receipt_id", thirdOrderId);
        params.put("af_content_id", productId);
        params.put("af_content", productName != null ? productName : productId);
        params.put("af_revenue", amount);
        params.put("af_currency", currency);
        params.put("af_customer_user_id", getOpenId());
        // TIME is the device's current time; the time argument only appears in the log line above.
        params.put("TIME", getCurrentTime());
        AppsFlyerLib.getInstance().logEvent(ctx, "af_purchase", params);
    }

    public void logOtherEvent(String eventName, Bundle bundle) {
        Logger.d(TAG, "onOtherEvent: event: " + eventName + ", bundle: " + bundle);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // When no bundle is given, a default one carries the open id under OPEN_ID and the time
        // under TIME. A supplied bundle is sent as is, and neither key is added to it.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("OPEN_ID", DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId());
            bundle.putString("TIME", getCurrentTime());
        }
        Map<String, Object> params = new HashMap<>();
        // Copies the bundle into the map the library expects and skips empty keys; values keep
        // their original types.
        for (String key : bundle.keySet()) {
            if (StringUtils.isNotEmpty(key)) {
                params.put(key, bundle.get(key));
            }
        }
        AppsFlyerLib.getInstance().logEvent(SdkUtils.getContext(), eventName, params);
    }

    /**
     * Logs the event with an empty parameter map, with no user id or time attached.
     */
    public void logEvent(Context ctx, String event) {
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(ctx, event, eventValue);
    }

    /**
     * Looks up the current user on every call, so each event picks up a change of user.
     */
    private String getOpenId() {
        return DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId();
    }

    private static String getCurrentTime() {
        // A new formatter per call keeps SimpleDateFormat, which is not thread safe, from being
        // shared. Output is in yyyy-MM-dd HH:mm:ss form, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Conversion data is only logged; nothing here acts on it.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        Logger.d(TAG, "onConversionDataSuccess: map: " + map);
    }

    @Override
    public void onConversionDataFail(String msg) {
        Logger.w(TAG, "onConversionDataFail: msg: " + msg);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        Logger.d(TAG, "onAppOpenAttribution: map: " + map);
    }

    @Override
    public void onAttributionFailure(String msg) {
        Logger.w(TAG, "onAttributionFailure: msg: " + msg);
    }
}
