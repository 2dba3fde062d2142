/*
 * Connects the SDK to Huawei Mobile Services for a game. It registers the application and
 * analytics at startup, checks for app updates, signs the player in with a Huawei ID, and reports
 * game and purchase events to HiAnalytics. Sign-in first tries silentLogin. If that fails, it
 * falls back to login, which cancels any earlier authorization and then opens the sign-in screen
 * with request code INTENT_SIGN_IN. The host activity must forward its results to
 * onActivityResult, which hands that code to handleSignInResult, and the outcome reaches the
 * stored loginCallback on the UI thread. Every analytics event carries the current user's open id
 * and a local timestamp.
 */
package com.ew.intl.huawei.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One instance serves the whole process, and its only mutable state is the pending
 * interactive-login callback.
 */
public class HwManager {

    private static final String TAG = LogUtils.makeLogTag("HwManager");

    /**
     * The field is volatile so that the double-checked locking in getInstance gives other threads
     * a fully constructed object.
     */
    private static volatile HwManager instance;
    /**
     * Request code passed to startActivityForResult in login. onActivityResult claims only results
     * that carry this code.
     */
    public final static int INTENT_SIGN_IN = 3000;

    /**
     * login sets this field, and the first success or error delivered for that attempt clears it,
     * so a later result finds it null and is dropped. A new login call overwrites a callback that
     * is still pending.
     */
    private Callback<AuthHuaweiId> loginCallback;

    private HwManager() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static HwManager getInstance() {
        if (instance == null) {
            synchronized (HwManager.class) {
                if (instance == null) {
                    instance = new HwManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run with the Application so that the services utility and analytics have an application
     * context before the activity-level calls. Debug builds also turn on analytics logging.
     */
    public void init(Application application) {
        LogUtils.d(TAG, "onAppOpen");
        HuaweiMobileServicesUtil.setApplication(application);
        if (LogUtils.isDebug()) {
            HiAnalyticsTools.enableLog();
        }
        HiAnalytics.getInstance(application);
    }

    /**
     * Initializes the game apps client for this activity.
     */
    public void onCreate(Activity ctx) {
        LogUtils.d(TAG, "init");
        JosAppsClient appsClient = JosApps.getJosAppsClient(ctx);
        appsClient.init();

    }

    /**
     * Returns null for a null context, the id on success, and an empty string when the lookup
     * throws IOException, so callers should treat both null and empty as no id.
     */
    public static String getOAID(Context context) {
        if (context == null) return null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.getId();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike getOAID, this method does not check context for null. An IOException yields false,
     * which is the same answer as tracking not being limited.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.isLimitAdTrackingEnabled();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * force is passed straight to showUpdateDialog. A null intent or a missing upgrade info ends
     * the check at SdkCore.onUpdateChecked(null). Store errors are only logged.
     */
    public void checkUpdate(final Activity ctx, final boolean force) {
        final AppUpdateClient client = JosApps.getAppUpdateClient(ctx);
        // Each path that ends the check without showing a dialog reports null to SdkCore through
        // clearUpdateCallback.
        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                LogUtils.d(TAG, "onUpdateInfo: intent: %s", intent);
                if (intent == null) {
                    clearUpdateCallback();
                    return;
                }
                // The update info arrives as a serializable extra. Anything other than an
                // ApkUpgradeInfo, including a missing extra, is treated as no update.
                Serializable serializableExtra = intent.getSerializableExtra("updatesdk_update_info");
                if (serializableExtra instanceof ApkUpgradeInfo) {
                    LogUtils.d(TAG, "onUpdateInfo: info: %s", serializableExtra);
                    // Completion is not reported on this path; that is left to
                    // onMarketInstallInfo.
                    client.showUpdateDialog(ctx, (ApkUpgradeInfo) serializableExtra, force);
                } else {
                    LogUtils.w(TAG, "onUpdateInfo: not ApkUpgradeInfo: %s", intent.getExtras());
                    clearUpdateCallback();
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                LogUtils.d(TAG, "onMarketInstallInfo: intent: %s", intent);
                // A missing extra reads as 0, which does not end the check.
                int status = intent.getIntExtra("buttonstatus", 0);
                // Only button status 100 ends the check at SdkCore.onUpdateChecked; any other
                // status does not.
                if (status == 100) {
                    clearUpdateCallback();
                }
            }

            @Override
            public void onMarketStoreError(int i) {
                LogUtils.w(TAG, "onMarketStoreError: code: %d", i);
            }

            @Override
            public void onUpdateStoreError(int i) {
                LogUtils.w(TAG, "onUpdateStoreError: code: %d", i);
            }
        };
        client.checkAppUpdate(ctx, callBack);
    }

    /**
     * Reports to SdkCore that the update check ended without a result.
     */
    private void clearUpdateCallback() {
        SdkCore.getInstance().onUpdateChecked(null);
    }


    /**
     * On success the given callback is called directly. On any failure, the interactive login
     * takes over and stores the same callback as loginCallback, so the caller gets its result from
     * whichever path finishes.
     */
    public void silentLogin(Activity activity, Callback<AuthHuaweiId> callback) {
        HuaweiIdAuthService authService = getHwIdAuthService(activity);
        authService.silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        LogUtils.d(TAG, "silentLogin onSuccess");
                        if (callback != null) {
                            callback.onSuccess(authHuaweiId);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.w(TAG, "silentLogin onFailure: e: ", e);
                        // Falls back to the sign-in screen, which reports back through the
                        // activity's onActivityResult.
                        login(activity, callback);
                    }
                });
    }

    public void login(Activity activity, Callback<AuthHuaweiId> loginCallback) {
        // The callback is stored before any asynchronous work starts, so a result that arrives
        // through onActivityResult finds it.
        this.loginCallback = loginCallback;
        final HuaweiIdAuthService authService = getHwIdAuthService(activity);
        // The sign-in intent is started inside onComplete, so it launches once the cancellation
        // task finishes, whether that task succeeded or failed.
        cancelAuthorization(activity, authService, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Intent intent = authService.getSignInIntent();
                activity.startActivityForResult(intent, INTENT_SIGN_IN);
            }
        });
    }

    /**
     * Builds a new service with the game auth parameters on every call; nothing is cached.
     */
    public HuaweiIdAuthService getHwIdAuthService(Activity activity) {
        HuaweiIdAuthParams authParams = buildAuthParams();
        return HuaweiIdAuthManager.getService(activity, authParams);
    }

    /**
     * A null service is replaced with a fresh one built for the activity. The listener runs when
     * cancellation completes, whatever the outcome.
     */
    public void cancelAuthorization(Activity activity, HuaweiIdAuthService authService, OnCompleteListener<Void> listener) {
        if (authService == null) {
            authService = getHwIdAuthService(activity);
        }
        Task<Void> task = authService.cancelAuthorization();
        task.addOnCompleteListener(listener);
    }


    /**
     * Returns true when the result was a sign-in result and has been handled, and false so the
     * caller can pass other request codes on. resultCode is only logged, because the outcome is
     * read from the intent.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], intent = [" + data + "]");
        if (requestCode == INTENT_SIGN_IN) {
            handleSignInResult(activity, data);
            return true;
        }
        return false;
    }

    private void handleSignInResult(Activity activity, Intent data) {
        // A missing result intent is reported as a login error.
        if (data == null) {
            notifyLoginError();
            return;
        }
        // The parsed task's outcome is read directly, without attaching a listener.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        if (authHuaweiIdTask.isSuccessful()) {
            AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
            LogUtils.d(TAG, "华为账号登录成功: name: %s, openId: %s, uid: %s",
                    huaweiAccount.getDisplayName(),
                    huaweiAccount.getOpenId(),
                    huaweiAccount.getUid());
            notifyLoginSuccess(huaweiAccount);
        } else {
            // The failure's status code is only logged. Every failure reaches the caller as the
            // same error, -3014.
            Exception exception = authHuaweiIdTask.getException();
            int statusCode = ((ApiException) exception).getStatusCode();
            LogUtils.w(TAG, "handleSignInResult: statusCode " + statusCode + ", e: ", authHuaweiIdTask.getException());
            notifyLoginError();
        }
    }

    /**
     * Records a registration event with the sign-up method, the open id and the local time.
     */
    public void onSignUp(Context ctx, String accountTypeStr) {
        LogUtils.d(TAG, "onSignUp() called with: ctx = [" + ctx + "], accountTypeStr = [" + accountTypeStr + "]");
        Bundle bundle = new Bundle();
        bundle.putString("$RegistMethod", accountTypeStr);
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("$RegisterAccount", bundle);
    }

    public void onLogin(Context ctx) {
        LogUtils.d(TAG, "onLogin() called with: ctx = [" + ctx + "]");
        Bundle bundle = new Bundle();
        bundle.putString("$Channel", "Game");
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("$SignIn", bundle);
    }

    public void onRoleCreate(Context ctx) {
        LogUtils.d(TAG, "onRoleCreate() called with: ctx = [" + ctx + "]");
        Bundle bundle = new Bundle();
        // $RoleName is also set to the open id.
        bundle.putString("$RoleName", getOpenId());
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("$CreateRole", bundle);
    }

    /**
     * The event name is built from the level, so level "5" gives gg_level_5.
     */
    public void onLevelUp(Context ctx, String currentLevel) {
        LogUtils.d(TAG, "onTutorialComplete() called with: ctx = [" + ctx + "]");
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("gg_level_" + currentLevel, bundle);
    }

    public void onTutorialComplete(Context ctx, String status) {
        LogUtils.d(TAG, "onTutorialComplete() called with: ctx = [" + ctx + "]");
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        bundle.putString("$CommentContent", StringUtils.nonNull(status));
        HiAnalytics.getInstance(ctx).onEvent("$CompleteTutorial", bundle);
    }

    public void onOtherEvent(Context ctx, String eventName) {
        LogUtils.d(TAG, "onOtherEvent() called with: ctx = [" + ctx + "], event = [" + eventName + "]");
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent(eventName, bundle);
    }

    /**
     * Adds OPEN_ID and $OccurredDate to the caller's bundle in place, overwriting any keys of the
     * same name.
     */
    public void onOtherEvent(Context ctx, String eventName, Bundle bundle) {
        LogUtils.d(TAG, "onOtherEvent() called with: ctx = [" + ctx + "], event = [" + eventName + "], bundle = [" + bundle + "]");
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent(eventName, bundle);
    }

    /**
     * Reports the product as added to the cart. The price fills both $Price and $Revenue, the
     * quantity is fixed at 1, and cpOrder is only logged.
     */
    public void onPurchaseStart(Context ctx, String price, String currencyName, String productId, String productName, String cpOrder) {
        LogUtils.d(TAG, "onPurchaseStart() called with: ctx = [" + ctx + "], price = [" + price + "], currency = [" + currencyName + "], productId = [" + productId + "], productName = [" + productName + "], cpOrder = [" + cpOrder + "]");
        Bundle bundle = new Bundle();
        bundle.putString("$ProductId", productId);
        bundle.putString("$ProductName", productName);
        bundle.putString("$Price", price);
        bundle.putString("$Revenue", price);
        bundle.putString("$CurrName", currencyName);
        bundle.putString("$Category", "IN_APP_CONSUMABLE");
        bundle.putString("$Quantity", "1");
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("$AddProduct2Cart", bundle);
    }

    /**
     * Reports a completed order under cpOrder. hwOrder and time are only logged, and the timestamp
     * sent is the current local time.
     */
    public void onPurchaseSuccess(Context ctx, String price, String currencyName, String productId, String productName, String cpOrder, String hwOrder, String time) {
        LogUtils.d(TAG, "onPurchaseSuccess() called with: ctx = [" + ctx + "], price = [" + price + "], currency = [" + currencyName + "], productId = [" + productId + "], productName = [" + productName + "], cpOrder = [" + cpOrder + "], hwOrder = [" + hwOrder + "], time = [" + time + "]");
        Bundle bundle = new Bundle();
        bundle.putString("$ProductId", productId);
        bundle.putString("$ProductName", productName);
        bundle.putString("$Price", price);
        bundle.putString("$CurrName", currencyName);
        bundle.putString("$OrderId", cpOrder);
        bundle.putString("$Quantity", "1");
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("$OccurredDate", getCurrentTime());
        HiAnalytics.getInstance(ctx).onEvent("$CompleteOrder", bundle);
    }

    /**
     * Requests a game sign-in whose result includes the access token, authorization code, ID
     * token, id and uid.
     */
    private HuaweiIdAuthParams buildAuthParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAccessToken()
                .setAuthorizationCode()
                .setIdToken()
                .setId()
                .setUid()
                .createParams();
    }


    /**
     * Formats the current time in the default time zone and locale. A new formatter is created on
     * each call because SimpleDateFormat is not thread-safe and so cannot be shared.
     */
    private static String getCurrentTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Runs on the UI thread and clears loginCallback after use, so it fires once per login. A null
     * callback means no interactive login is pending, and the result is dropped.
     */
    private void notifyLoginSuccess(final AuthHuaweiId authHuaweiId) {
        if (loginCallback == null) return;
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onSuccess(authHuaweiId);
                loginCallback = null;
            }
        });
    }

    /**
     * Every sign-in failure reaches the caller as code -3014, with the message that ErrorCodes
     * returns for that code.
     */
    private void notifyLoginError() {
        if (loginCallback == null) return;
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onError(new ExError(-3014, ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3014)));
                loginCallback = null;
            }
        });
    }

    /**
     * Reads the open id from the stored user data on each call, so each event uses whichever user
     * is current when it is sent.
     */
    private String getOpenId() {
        return DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId();
    }
}
