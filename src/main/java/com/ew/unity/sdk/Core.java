/*
 * Acts as the single entry point for the SDK: one lazily created singleton implements both
 * interfaces and forwards every IMainSdk call to an implementation found at runtime. The
 * constructor looks up two creator classes by fully qualified name through reflection and asks
 * each for its SDK object. When a creator cannot be loaded the matching field stays null, and
 * every guarded method then returns at once with a fixed default and without calling any callback.
 * This lets the facade be compiled and shipped without the implementation package; behaviour
 * depends only on which creator classes are present in the build.
 */
package com.ew.unity.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.unity.open.AbstractAdSdkCreator;
import com.ew.unity.open.AbstractMainSdkCreator;
import com.ew.unity.open.EwCommunityInfo;
import com.ew.unity.open.EwExitCallback;
import com.ew.unity.open.EwGameInfo;
import com.ew.unity.open.EwInitCallback;
import com.ew.unity.open.EwInitConfig;
import com.ew.unity.open.EwIyaAdConfig;
import com.ew.unity.open.EwIyaAdVideoListener;
import com.ew.unity.open.EwLoginCallback;
import com.ew.unity.open.EwOrderInfo;
import com.ew.unity.open.EwPaymentCallback;
import com.ew.unity.open.EwQueryProductCallback;
import com.ew.unity.open.EwResultInfo;
import com.ew.unity.open.EwReviewListener;
import com.ew.unity.open.EwRoleInfo;
import com.ew.unity.open.EwShareConfig;
import com.ew.unity.open.EwShareListener;
import com.ew.unity.open.EwSimpleCallback;
import com.ew.unity.open.EwSuperCallback;
import com.ew.unity.open.EwUserBindInfo;
import com.ew.unity.open.IAdSdk;
import com.ew.unity.open.IMainSdk;

import java.util.List;

/**
 * <pre>
 *     desc   : sdk核心类
 * </pre>
 */
public class Core implements IAdSdk, IMainSdk {
    /**
     * These names must match the implementation classes exactly, package included. A typo is not
     * reported, because createInstance swallows the lookup error and the SDK simply stays
     * unavailable.
     */
    private static final String MAIN_SDK_CREATOR_CLASS_NAME = "com.ew.unity.impl.MainSdkCreator";
    private static final String AD_SDK_CREATOR_CLASS_NAME = "com.ew.unity.impl.AdSdkCreator";

    /**
     * volatile makes sure a thread that sees a non-null instance outside the lock also sees the
     * fields written by the constructor.
     */
    private static volatile Core instance;

    /**
     * Written only in the constructor, so after getInstance returns its availability does not
     * change for the life of the process.
     */
    private IMainSdk mainSdk;
    /**
     * Filled by the constructor from the ad creator class; it stays null if that class can't be
     * loaded.
     */
    private IAdSdk adSdk;

    /**
     * The two lookups are independent: if the main creator is absent, the ad creator is still
     * tried, and the reverse also holds.
     */
    private Core() {
        AbstractMainSdkCreator mainSdkCreator = createInstance(MAIN_SDK_CREATOR_CLASS_NAME,
                AbstractMainSdkCreator.class);
        if (mainSdkCreator != null) {
            mainSdk = mainSdkCreator.createSdk();
        }

        AbstractAdSdkCreator adSdkCreator = createInstance(AD_SDK_CREATOR_CLASS_NAME,
                AbstractAdSdkCreator.class);
        if (adSdkCreator != null) {
            adSdk = adSdkCreator.createSdk();
        }
    }

    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second, inside the lock, stops two racing first callers from each building a Core. Two
     * threads that both see null enter the lock one after the other; the second finds the instance
     * set and returns it.
     */
    public static Core getInstance() {
        if (instance == null) {
            synchronized (Core.class) {
                if (instance == null) {
                    instance = new Core();
                }
            }
        }
        return instance;
    }

    /**
     * This check guards the top of every IMainSdk method below, and it decides between forwarding
     * the call and returning a default.
     */
    private boolean isMainSdkAvailable() {
        return mainSdk != null;
    }

    private boolean isAdSdkAvailable() {
        return adSdk != null;
    }

    /**
     * Class.forName followed by newInstance requires the named class to have an accessible
     * no-argument constructor. Any exception, including a missing class, is swallowed and turned
     * into null.
     */
    private static <T> T createInstance(String className, Class<T> superClass) {
        try {
            Class<?> clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            return (T) obj;
        } catch (Exception e) {
            // ignore
            return null;
        }
    }

    /**
     * Each lifecycle forwarder passes its arguments unchanged to the main SDK. Without one, the
     * forwarder does nothing, so the host activity can call these forwarders unconditionally.
     */
    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onSaveInstanceState(context, outState);
    }

    @Override
    public void onCreate(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onCreate(context);
    }

    @Override
    public void onResume(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onResume(context);
    }

    @Override
    public void onStart(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onStart(context);
    }

    @Override
    public void onRestart(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onRestart(context);
    }

    @Override
    public void onPause(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onPause(context);
    }

    @Override
    public void onStop(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onDestroy(context);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onNewIntent(context, intent);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Context context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.onBackPressed(context);
    }

    /**
     * With no main SDK loaded, init returns without calling the callback. A caller that waits for
     * the callback before continuing will wait forever, so it may need to check for this case
     * separately.
     */
    @Override
    public void init(Activity context, EwInitConfig config, EwInitCallback callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.init(context, config, callback);
    }

    /**
     * The same holds for login and pay: without a main SDK the callbacks are never called and no
     * error is reported.
     */
    @Override
    public void login(Activity context, EwLoginCallback callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.login(context, callback);
    }

    @Override
    public void pay(Activity context, EwOrderInfo orderInfo, EwPaymentCallback callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.pay(context, orderInfo, callback);
    }

    @Override
    public void logout(Activity context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.logout(context);
    }

    @Override
    public void reportGameInfo(Activity context, EwGameInfo gameStatus) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.reportGameInfo(context, gameStatus);
    }

    @Override
    public void enterUserCenter(Activity context, EwRoleInfo roleInfo) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.enterUserCenter(context, roleInfo);
    }

    @Override
    public void exit(Activity context, EwExitCallback callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.exit(context, callback);
    }

    /**
     * Capability checks answer false when no implementation is loaded, so callers hide
     * switch-account and user-center features rather than fail.
     */
    @Override
    public boolean isSwitchAccountSupported(Context context) {
        if (!isMainSdkAvailable()) {
            return false;
        }
        return mainSdk.isSwitchAccountSupported(context);
    }

    @Override
    public boolean isUserCenterSupported(Context context) {
        if (!isMainSdkAvailable()) {
            return false;
        }
        return mainSdk.isUserCenterSupported(context);
    }

    @Override
    public void releaseSDK(Activity context) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.releaseSDK(context);
    }

    /**
     * String getters return "" as the no-SDK default, so callers cannot tell an empty value from a
     * missing SDK without another check.
     */
    @Override
    public String getAppId() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getAppId();
    }

    /**
     * This is the only string getter whose default is "0" rather than "", so code that tests the
     * channel id for emptiness will see a non-empty value even without an SDK.
     */
    @Override
    public String getChannelId() {
        if (!isMainSdkAvailable()) {
            return "0";
        }
        return mainSdk.getChannelId();
    }

    @Override
    public String getAreaId() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getAreaId();
    }

    @Override
    public String getSdkUniqueId() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getSdkUniqueId();
    }

    @Override
    public String getOAID() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getOAID();
    }

    @Override
    public String getAdId() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getAdId();
    }

    /**
     * Without an SDK the version code is 0, which sorts below any real version number that is
     * positive.
     */
    @Override
    public int getSDKVersionCode() {
        if (!isMainSdkAvailable()) {
            return 0;
        }
        return mainSdk.getSDKVersionCode();
    }

    @Override
    public String getPrivacyUrl() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getPrivacyUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        if (!isMainSdkAvailable()) {
            return "";
        }
        return mainSdk.getUserAgreementUrl();
    }

    @Override
    public void showPrivacy() {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.showPrivacy();
    }

    @Override
    public void showUserAgreement() {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.showUserAgreement();
    }

    @Override
    public void enterStoreReview(Activity context, EwReviewListener listener) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.enterStoreReview(context, listener);
    }

    @Override
    public void enterCustomerServices(Activity context, EwRoleInfo roleInfo) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.enterCustomerServices(context, roleInfo);
    }

    @Override
    public void enterCommunity(Activity context, EwCommunityInfo communityInfo) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.enterCommunity(context, communityInfo);
    }

    @Override
    public void share(Activity context, EwShareConfig shareConfig, EwShareListener listener) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.share(context, shareConfig, listener);
    }

    /**
     * Without a main SDK the callback is not invoked, so no EwUserBindInfo is ever delivered.
     */
    @Override
    public void getBindInfo(Activity context, EwSuperCallback<EwUserBindInfo> callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.getBindInfo(context, callback);
    }

    /**
     * false here means either that no SDK is loaded or that the implementation reported failure;
     * the two cases look the same to the caller.
     */
    @Override
    public boolean changeLanguage(Context context, int language) {
        if (!isMainSdkAvailable()) {
            return false;
        }
        return mainSdk.changeLanguage(context, language);
    }

    @Override
    public void openUrl(Context context, String url, boolean browserSupported) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.openUrl(context, url, browserSupported);
    }

    @Override
    public void requestPreRegistrationReward(Activity context, EwOrderInfo orderInfo, boolean requestGift, EwSuperCallback<Void> callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.requestPreRegistrationReward(context, orderInfo, requestGift, callback);
    }

    /**
     * The callback is skipped when no SDK is loaded, just as in the other asynchronous methods.
     */
    @Override
    public void checkUnhandledOrders(Activity context, boolean alreadyLogin, EwSimpleCallback<EwResultInfo<Void>> callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.checkUnhandledOrders(context, alreadyLogin, callback);
    }

    /**
     * The product id list is passed by reference to the implementation without being copied or
     * checked.
     */
    @Override
    public void getProductList(Activity context, List<String> productIds, EwQueryProductCallback callback) {
        if (!isMainSdkAvailable()) {
            return;

        }
        mainSdk.getProductList(context, productIds, callback);
    }

    /**
     * Each of the four logging methods drops its event without a trace when no main SDK is loaded.
     */
    @Override
    public void logAppsFlyerEvent(String eventName, Bundle eventParams) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.logAppsFlyerEvent(eventName, eventParams);
    }

    @Override
    public void logFacebookEvent(String eventName, Bundle eventParams) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.logFacebookEvent(eventName, eventParams);
    }

    @Override
    public void logFireBaseEvent(String eventName, Bundle eventParams) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.logFireBaseEvent(eventName, eventParams);
    }

    @Override
    public void logEvent(String eventName, Bundle eventParams) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.logEvent(eventName, eventParams);
    }

    /**
     * Ad video loading and ad display are forwarded to the main SDK and guarded by its
     * availability, the same way as every other method here.
     */
    @Override
    public void loadAdVideo(Activity activity, EwIyaAdConfig adConfig, EwIyaAdVideoListener callback) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.loadAdVideo(activity, adConfig, callback);

    }

    @Override
    public void showAd(EwIyaAdConfig config) {
        if (!isMainSdkAvailable()) {
            return;
        }
        mainSdk.showAd(config);
    }
}
