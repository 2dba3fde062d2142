/*
 * Routes the game's SDK calls to core singletons and device helpers. SDKManager is a lazily
 * created singleton that holds no state of its own. The init, login and pay calls go through
 * Entrance with an extra argument of 200; most other methods call SuperSdkCore.getInstance() and
 * return its result. Some methods first convert this package's RoleInfo or GameInfo into the
 * com.lorneren.open types. The host activity and application must call the lifecycle hooks so that
 * the core sees each event.
 */
package com.lorneren.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.core.SDKConfigs;
import com.lorneren.core.SuperSdkCore;
import com.lorneren.core.SdkUtils;
import com.lorneren.open.AppInfo;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.util.DeviceUtil;

import java.util.List;

/**
 * Object responsible for cp API calls
 */
public class SDKManager implements ICpFun {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread can see
     * a partly constructed SDKManager through this field.
     */
    private static volatile SDKManager instance;

    /**
     * The private constructor makes getInstance the only way to get an object.
     */
    private SDKManager() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            synchronized (SDKManager.class) {
                if (instance == null) {
                    instance = new SDKManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity, InitConfig config, InitCallback callback) {
        // The constant 200 goes to Entrance unchanged, and login and pay pass the same value.
        Entrance.getInstance().init(activity, config, 200, callback);
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        Entrance.getInstance().login(activity, 200, callback);
    }

    @Override
    public void pay(Activity activity, OrderInfo info, PaymentCallback callback) {
        Entrance.getInstance().pay(activity, info, 200, callback);
    }

    @Override
    public void logout(Activity activity) {
        // Logout does not end the session here. It starts the core's account-switch flow.
        SuperSdkCore.getInstance().doSwitchAccount(activity);
    }

    @Override
    public void exit(Activity activity, ExitCallback callback) {
        SuperSdkCore.getInstance().doExit2(activity, callback);
    }

    @Override
    public void reportGameInfo(Activity activity, GameInfo info) {
        // The GameInfo from this package is wrapped in a CollectInfo before the core receives it.
        SuperSdkCore.getInstance().doCollectInfo(activity, new CollectInfo(info));
    }

    @Override
    public void enterUserCenter(Activity activity, RoleInfo info) {
        // Fully qualified because this package has its own GameInfo. The RoleInfo is converted
        // into the com.lorneren.open type; the same conversion is used by the customer-service
        // and official-center entries.
        SuperSdkCore.getInstance().doEnterUserCenter(activity, new com.lorneren.open.GameInfo(info));
    }

    @Override
    public String getAppId() {
        return SuperSdkCore.getInstance().getAppId();
    }

    @Override
    public String getChannelId() {
        // This uses the SDK-wide context from SdkUtils instead of a caller's context; the overload
        // that takes a Context converts its result differently.
        return SuperSdkCore.getInstance().getChannelId(SdkUtils.getContext());
    }

    @Override
    public String getAreaId() {
        return SuperSdkCore.getInstance().getAreaId();
    }

    @Override
    public String getPacketId() {
        return SuperSdkCore.getInstance().getPacketId();
    }

    @Override
    public String getAndroidId() {
        // The Android id comes from DeviceUtil using the SDK context, without going through the
        // core.
        return DeviceUtil.getAndroidId(SdkUtils.getContext());
    }

    @Override
    public String getOAID() {
        // The configuration is loaded on every call, using the SDK context.
        SDKConfigs configs = SDKConfigs.loadInstance(SdkUtils.getContext());
        // When OAID use is enabled, this returns the core's advertising id. Otherwise this method
        // returns an empty string, not null.
        if (configs.isUseOAID()) {
            return getAdId();
        }
        return "";
    }

    @Override
    public String getAdId() {
        return SuperSdkCore.getInstance().getAdId();
    }

    @Override
    public String getModel() {
        return DeviceUtil.getModel();
    }

    @Override
    public boolean isSwitchAccountSupported(Context context) {
        return SuperSdkCore.getInstance().hasSwitchAccount(context);
    }

    @Override
    public boolean isUserCenterSupported(Context context) {
        return SuperSdkCore.getInstance().hasUserCenter(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle hook passes the activity straight to the core method of the same name, so
        // the host must call each one from the matching Activity callback.
        SuperSdkCore.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        SuperSdkCore.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        SuperSdkCore.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SuperSdkCore.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SuperSdkCore.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SuperSdkCore.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SuperSdkCore.getInstance().onDestroy(activity);
    }

    @Override
    public void releaseSDK(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        SuperSdkCore.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // All four arguments are forwarded, so the core can pick out the request codes it started
        // itself.
        SuperSdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        SuperSdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(Activity activity) {
        SuperSdkCore.getInstance().onBackPressed(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void setDebugMode(Context context, boolean enable) {
        // The enable flag becomes configureRuntime's second argument, along with the given
        // context.
        SuperSdkCore.getInstance().configureRuntime(context, enable);
    }

    @Override
    public void getProductList(Activity activity, List<String> skuList, QueryProductCallback callback) {
        // The SKU list and callback go to the core unchanged, and the callback receives the query
        // result from the core.
        SuperSdkCore.getInstance().queryProductList(activity, skuList, callback);
    }

    @Override
    public void enterCustomerServices(Activity activity, RoleInfo userInfo) {
        SuperSdkCore.getInstance().doGetCustomService(activity, new com.lorneren.open.GameInfo(userInfo));
    }

    @Override
    public void enterCommunity(Activity activity, CommunityInfo userInfo) {
        // CommunityInfo is passed as it is, with no conversion, unlike the RoleInfo entry points.
        SuperSdkCore.getInstance().openCommunity(activity, userInfo);
    }

    @Override
    public void enterOfficialCenter(Activity activity, RoleInfo userInfo) {
        SuperSdkCore.getInstance().openOfficial(activity, new com.lorneren.open.GameInfo(userInfo));
    }

    @Override
    public void enterStoreReview(Activity activity, ReviewListener listener) {
        SuperSdkCore.getInstance().gotoReview(activity, listener);
    }

    @Override
    public void getBindInfo(Activity activity, SuperCallback<UserBindInfo> resultCallback) {
        SuperSdkCore.getInstance().getUserBindInfo(activity, resultCallback);
    }

    @Override
    public void share(Activity activity, ShareConfig config, ShareListener listener) {
        SuperSdkCore.getInstance().doShare(activity, config, listener);
    }

    @Override
    public boolean changeLanguage(Context context, int language) {
        // The core returns a boolean for the integer language code. getCurrentLanguage reads the
        // language through SdkUtils, not the core.
        return SuperSdkCore.getInstance().changeLanguage(context, language);
    }

    @Override
    public boolean isFirstOpen(Context context) {
        return SuperSdkCore.getInstance().isFirstOpen(context);
    }

    @Override
    public void bindAccount(Activity activity, BindConfig config, BindListener listener) {
        SuperSdkCore.getInstance().doBind(activity, config, listener);
    }

    @Override
    public void translate(Activity activity, TranslationConfig translationConfig,
                          Callback<TranslationResult> translationCallback) {
        // The core reports through an untyped SimpleCallback. The adapter casts the object to
        // TranslationResult, so a value of any other type throws ClassCastException inside the
        // callback. Only onSuccess is ever invoked here.
        SuperSdkCore.getInstance().translate(activity, translationConfig, new SimpleCallback() {
            @Override
            public void callback(Object object) {
                handleResult((TranslationResult) object);
            }

            public void handleResult(TranslationResult result) {
                // When no translationCallback is given, the result is dropped without any signal.
                if (translationCallback != null) {
                    translationCallback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public String getCountryCode(Context context) {
        return SuperSdkCore.getInstance().getCountryCode(context);
    }

    @Override
    public int getCurrentLanguage(Context context) {
        return SdkUtils.getLanguage(context);
    }

    @Override
    public String getChannelId(Context context) {
        // The core's getChannelId returns a String, so String.valueOf turns a null result into the
        // four-letter text "null". The no-argument getChannelId returns the core value unchanged.
        return String.valueOf(SuperSdkCore.getInstance().getChannelId(context));
    }

    @Override
    public String getSdkVersionName() {
        // This name must be kept in step with getSDKVersionCode.
        return "5.0.4";
    }

    @Override
    public int getSDKVersionCode() {
        // The code 504 is the name 5.0.4 with its dots removed.
        return 504;
    }

    @Override
    public int getApiVersion() {
        return SuperSdkCore.getInstance().getApiVersion();
    }

    @Override
    public AppInfo getAppInfo(Context context) {
        return SuperSdkCore.getInstance().getAppInfo(context);
    }

    @Override
    public void onAppCreate(Context context) {
        SuperSdkCore.getInstance().onAppCreate(context);
    }

    @Override
    public Context onAttachBaseContext(Context context) {
        // The core may return a different context from the one passed in, and the caller should
        // use the returned value.
        return SuperSdkCore.getInstance().onAttachBaseContext(context);
    }

    @Override
    public void openUrl(Context context, String url, boolean loadAsset) {
        SuperSdkCore.getInstance().openUrl(context, url, loadAsset);
    }

    @Override
    public void requestPreRegistrationReward(Activity activity,
                                             OrderInfo orderInfo,
                                             boolean deep,
                                             SuperCallback<Void> rewardCallback) {
        // The order, the deep flag and the callback reach the core unchanged.
        SuperSdkCore.getInstance().requestPreRegistrationReward(activity, orderInfo, deep, rewardCallback);
    }

    @Override
    public void logAppsFlyerEvent(String eventName, Bundle params) {
        // Each named log method goes to one core method for that service, for example logAFEvent
        // here. logEvent uses the core's general method, and the event name and Bundle are passed
        // as they are.
        SuperSdkCore.getInstance().logAFEvent(eventName, params);
    }

    @Override
    public void logFacebookEvent(String eventName, Bundle params) {
        SuperSdkCore.getInstance().logFacebookEvent(eventName, params);
    }

    @Override
    public void logFireBaseEvent(String eventName, Bundle params) {
        SuperSdkCore.getInstance().logFirebaseEvent(eventName, params);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        SuperSdkCore.getInstance().logEvent(eventName, params);
    }

    @Override
    public void checkUnhandledOrders(Activity activity, boolean silence, SimpleCallback<ResultInfo<Void>> cb) {
        // The silence flag goes to the core, which reports through cb with a ResultInfo that
        // carries no payload.
        SuperSdkCore.getInstance().checkUnhandledOrders(activity, silence, cb);
    }

    @Override
    public String getPrivacyUrl() {
        return SuperSdkCore.getInstance().getPrivacyUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        return SuperSdkCore.getInstance().getUserAgreementUrl();
    }

    @Override
    public void showPrivacyContent() {
        SuperSdkCore.getInstance().showPrivacy();
    }

    @Override
    public void showUserAgreementContent() {
        SuperSdkCore.getInstance().showUserAgreement();
    }

    @Override
    public void showCheckNetworkDialog(Activity context) {
        // This overload has no listener. The other overload forwards a click listener for the
        // dialog.
        SuperSdkCore.getInstance().showCheckNetworkDialog(context);
    }

    @Override
    public void showCheckNetworkDialog(Activity context, DialogInterface.OnClickListener listener) {
        SuperSdkCore.getInstance().showCheckNetworkDialog(context, listener);
    }

    @Override
    public String getSdkUniqueId() {
        return null;
    }
}
