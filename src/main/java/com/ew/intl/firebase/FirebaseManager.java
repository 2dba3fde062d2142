/*
 * Sends SDK game events (sign-up, login, role creation, tutorial, purchases, level-ups and
 * free-form events) to Firebase Analytics through one lazily created singleton. Most event methods
 * first tag their bundle with the current user's open ID and a local timestamp, then pass it to
 * logEvent, which swallows failures so tracking never breaks the caller. initFirebase starts
 * Firebase and fetches the push token asynchronously; the token is cached in memory and persisted
 * through Analytics. getAppVersion reads a version string from a properties entry inside the
 * installed APK and keeps it in a static field.
 */
package com.ew.intl.firebase;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.data.GameConstants;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;
import com.ew.intl.util.StringUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FirebaseManager {

    private static final String TAG = LogUtils.makeLogTag("FireBaseManager");

    /**
     * Created on first getInstance without locking; the context from that first call is the one
     * used for FirebaseAnalytics.
     */
    private static FirebaseManager instance;
    private FirebaseAnalytics analytics;
    private static String version;

    /**
     * If FirebaseAnalytics.getInstance throws, analytics stays null, and later logEvent calls fail
     * inside their own try block instead of in callers.
     */
    private FirebaseManager(Context context) {
        try {
            analytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FirebaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseManager(context);
        }
        return instance;
    }

    private String firebaseToken = "";

    /**
     * An empty in-memory token falls back to the value persisted by setFirebaseToken, so a token
     * fetched in an earlier run is still returned.
     */
    public String getFirebaseToken() {
        if (TextUtils.isEmpty(firebaseToken)) {
            firebaseToken = Analytics.getString(GameConstants.StorageKeys.FIREBASE_PUSH_TOKEN);
        }
        return firebaseToken;
    }

    /**
     * Empty tokens replace the in-memory value but are never written, so a previously stored token
     * survives and getFirebaseToken reloads it.
     */
    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        if (!TextUtils.isEmpty(firebaseToken)) {
            Analytics.putString(GameConstants.StorageKeys.FIREBASE_PUSH_TOKEN, firebaseToken);
        }
    }

    /**
     * Token retrieval is asynchronous; the result reaches the singleton only when the task
     * completes, so getFirebaseToken may return the stored or empty value until then.
     */
    public void initFirebase(final Application application) {
        try {
            FirebaseApp.initializeApp(application);
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            try {
                                // getResult throws when the task failed, which the surrounding
                                // catch absorbs, leaving the old token in place.
                                String token = task.getResult();
                                Log.d(TAG, "Token: " + token);
                                FirebaseManager.getInstance(application).setFirebaseToken(token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Throwable e) {
            Log.w(TAG, "getInstanceId: err: " + e);
        }
    }

    public void onAppOpen(final Application application) {
        LogUtils.d(TAG, "onAppOpen");
        // The app-open event is logged before initFirebase runs, using the analytics instance
        // created in the constructor.
        logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
        initFirebase(application);
    }

    /**
     * 注册登录成功
     *
     * @param context 上下文
     * @param accountTypeStr {@link GameConstants.LoginPlatform}
     */
    public void onSignUp(Context context, String accountTypeStr) {
        LogUtils.d(TAG, "onSignUp: ctx: " + context
                + ", accountTypeStr: "+accountTypeStr);

        Bundle bundle = new Bundle();
        // OPEN_ID comes from the user data currently held by DataManager, so it reflects whichever
        // user is logged in at the moment of the call.
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        // The platform is sent as the caller's string unchanged; nothing maps it from the
        // LoginPlatform constants.
        bundle.putString(FirebaseAnalytics.Param.METHOD, accountTypeStr);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * 游戏登录成功
     *
     * @param context 上下文
     * @param accountTypeStr {@link GameConstants.LoginPlatform}
     */
    public void onLogin(Context context, String accountTypeStr) {
        LogUtils.d(TAG, "onLogin: ctx: " + context
                + ", accountTypeStr: " + accountTypeStr);

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        bundle.putString(FirebaseAnalytics.Param.METHOD,
                accountTypeStr);
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * 角色创建
     */
    public void onRoleCreate() {
        LogUtils.d(TAG, "onRoleCreate");

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        // Custom event name, not one of the Firebase predefined events.
        logEvent("gg_role_creation", bundle);
    }

    /**
     * 教程完成
     *
     * @param context 上下文
     * @param content 内容
     */
    public void onTutorialCompleted(Context context,
            String content) {
        LogUtils.d(TAG, "onTutorialCompleted " +
                "content: " + content);

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID,
                StringUtils.safeString(content));
        logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle);
    }

    /**
     * 购买开始
     *
     * @param context 上下文
     * @param priceCurrencyStr 价格 币种
     * @param productId 产品 ID
     * @param productName 产品名称
     * @param cpOrder 开发商订单ID
     * @param time 时间
     */
    public void onPurchaseStart(Context context,
            String priceCurrencyStr,
            String currencyCode, String productId, String productName,
                                String cpOrder, String time) {
        LogUtils.d(TAG, "onPurchaseStart: ctx: " + context
                + ", price: " + priceCurrencyStr
                + ", currency: " + currencyCode
                + ", productId: " + productId
                + ", productName: " + productName
                + ", cpOrder: " + cpOrder + ", time: " + time);

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                null == productName ? productId : productName);
        bundle.putString(FirebaseAnalytics.Param.START_DATE, time);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
        // The price string is converted by NumberUtil.parseDouble; e.g. "4.99" becomes 4.99.
        // cpOrder appears only in the debug log.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,
                NumberUtil.parseDouble(priceCurrencyStr));
        // A purchase start is reported as Firebase's add-to-cart event.
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    /**
     * 购买成功通知
     *
     * @param context 上下文
     * @param priceCurrencyStr 价格 币种
     * @param productId 产品 ID
     * @param productName 产品名称
     * @param cpOrder 开发商订单ID
     * @param productOrder 三方产品订单ID
     * @param time 时间
     */
    public void onPurchaseSuccess(Context context,
            String priceCurrencyStr,
            String currencyCode, String productId,
                                  String productName, String cpOrder,
                                  String productOrder, String time) {
        LogUtils.d(TAG, "onPurchaseSuccess: ctx: " + context
                + ", price: " + priceCurrencyStr
                + ", currency: " + currencyCode
                + ", productId: " + productId
                + ", productName: " + productName + ", sdkOrder: " + cpOrder
                + ", thirdOrder: " + productOrder + ", time: " + time);

        Bundle params = new Bundle();
        params.putString("OPEN_ID", getOpenId());
        params.putString("TIME", formatNow());
        // The transaction ID is the third-party order ID; the developer order (cpOrder) is only
        // logged.
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID,
                productOrder);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, null == productName ? productId : productName);
        params.putString(FirebaseAnalytics.Param.START_DATE, time);
        params.putString(FirebaseAnalytics.Param.CURRENCY,
                currencyCode);
        params.putDouble(FirebaseAnalytics.Param.VALUE,
                NumberUtil.parseDouble(priceCurrencyStr));
        logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    /**
     * 角色升级 level
     * 注意等级必须是整型
     *
     * @param context 上下文
     * @param levelStr 角色等级
     */
    public void onLevelUp(Context context, String levelStr) {
        LogUtils.d(TAG, "onLevelUp: level: " + levelStr);

        // The level must be non-empty and parse as a long, or nothing is sent; e.g. "12" logs
        // "gg_level_12", "-3" logs "gg_level_-3", and "1.5" or "12a" is dropped.
        if (TextUtils.isEmpty(levelStr)) {
            return;
        }
        try {
            Long.parseLong(levelStr);
        } catch (Exception e) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        logEvent("gg_level_" + levelStr, bundle);
    }

    /**
     * 记录其他事件
     *
     * @param event        事件名称
     * @param bundle       其他参数
     */
    public void logOtherEvent(String event, Bundle bundle) {
        LogUtils.d(TAG, "onOtherEvent: "
                + "event: " + event
                + ", bundle: " + bundle);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // A null bundle is replaced; a caller's bundle is modified in place, and any OPEN_ID or
        // TIME keys it already had are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", formatNow());
        logEvent(event, bundle);
    }

    /**
     * 记录其他事件
     *
     * @param context 上下文
     * @param event 事件
     */
    public void onOtherEvent(Context context,
            String event) {
        LogUtils.d(TAG, "onOtherEvent: ctx: " + context
                + ", event: " + event);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // Unlike logOtherEvent, this sends no parameters at all, so no OPEN_ID or TIME is
        // attached.
        logEvent(event, null);
    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     * @param params 参数
     */
    private void logEvent(String eventName, Bundle params) {
        // Every exception is caught and printed, including the one thrown when analytics is null.
        try {
            analytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getOpenId() {
        UserData ud = DataManager.getInstance()
                .getUserData(SdkUtils.getContext());
        return ud.getOpenId();
    }

    /**
     * A new formatter per call, in the default locale and time zone, producing "yyyy-MM-dd
     * HH:mm:ss".
     */
    private static String formatNow() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Scans the installed APK as a zip for the first entry named "firebase-analytics.properties",
     * then takes the text between the first and second "=" on its first line; e.g. "key=value"
     * yields "value".
     */
    public static String getAppVersion() {
        if (!TextUtils.isEmpty(version)) {
            return version;
        }

        // Without a context this returns "" and caches nothing, so a later call tries again.
        if (SdkUtils.getContext() == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        ZipFile zipFile = null;
        try {
            String sourceDir = SdkUtils.getContext()
                    .getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> zipEntries =
                    zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                if (!zipEntry.getName().equals(
                        "firebase-analytics.properties")) {
                    continue;
                }
                // getSize is -1 when the size is unknown, so such an entry, like an empty one,
                // adds nothing to the builder.
                if (zipEntry.getSize() > 0) {
                    BufferedReader bufferedReader =
                            new BufferedReader(
                                    new InputStreamReader(
                                            zipFile.getInputStream(
                                                    zipEntry)));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line).append("\n");
                    }
                    bufferedReader.close();
                }
                // Stops at the first entry with the matching name, whether or not it was read.
                break;
            }
            // With no matching entry, an unread entry, or a first line without "=", index 1 is out
            // of range; the exception is caught and "" is returned without caching.
            version = builder.toString().split("\n")[0].split("=")[1];
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The zip is closed on success and on failure alike.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

}
