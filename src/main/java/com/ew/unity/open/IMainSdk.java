/*
 * Declares the full set of operations an SDK implementation must provide. These cover Android
 * activity lifecycle and result forwarding, account flows (init, login, pay, logout, exit),
 * identity and URL getters, review, sharing, community and customer-service entry points, several
 * event-logging channels, and ad video. Core implements this interface as a facade and forwards
 * each call to an implementation it loads by reflection. MainSdk is an abstract base for such
 * implementations and supplies helpers for main-thread callback delivery.
 */
package com.ew.unity.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * <pre>
 *     desc   : sdk内容接口
 * </pre>
 */
public interface IMainSdk {

    /**
     * The lifecycle methods from here to onBackPressed share the names of the Activity callbacks,
     * so a host activity can pass each of its callbacks straight through.
     */
    void onSaveInstanceState(Context context, Bundle outState);

    void onCreate(Context context);

    void onResume(Context context);

    void onStart(Context context);

    void onRestart(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    /**
     * Unlike the lifecycle methods, result and permission forwarding take the Activity itself
     * along with the raw request and result values.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode,
                                    String[] permissions, int[] grantResults);

    void onNewIntent(Context context, Intent intent);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onBackPressed(Context context);

    /**
     * Results of asynchronous operations such as init, login and pay come back through the
     * callback argument, not a return value.
     */
    void init(Activity context, EwInitConfig config, EwInitCallback callback);

    void login(Activity context, EwLoginCallback callback);

    void pay(Activity context, EwOrderInfo orderInfo, EwPaymentCallback callback);

    void logout(Activity context);

    void reportGameInfo(Activity context, EwGameInfo gameStatus);

    void enterUserCenter(Activity context, EwRoleInfo roleInfo);

    void exit(Activity context, EwExitCallback callback);

    boolean isSwitchAccountSupported(Context context);

    boolean isUserCenterSupported(Context context);

    void releaseSDK(Activity context);

    /**
     * Core returns fixed defaults for these getters when no implementation is loaded: "" for most
     * strings, "0" for the channel id and 0 for the version code.
     */
    String getAppId();

    String getChannelId();

    String getAreaId();

    String getSdkUniqueId();

    String getOAID();

    String getAdId();

    int getSDKVersionCode();

    String getPrivacyUrl();

    String getUserAgreementUrl();

    void showPrivacy();

    void showUserAgreement();

    void enterStoreReview(Activity context, EwReviewListener listener);

    void enterCustomerServices(Activity context, EwRoleInfo roleInfo);

    void enterCommunity(Activity context, EwCommunityInfo communityInfo);

    void share(Activity context, EwShareConfig shareConfig, EwShareListener listener);

    void getBindInfo(Activity context, EwSuperCallback<EwUserBindInfo> callback);

    boolean changeLanguage(Context context, int language);

    void openUrl(Context context, String url, boolean browserSupported);

    void requestPreRegistrationReward(Activity context, EwOrderInfo orderInfo, boolean requestGift, EwSuperCallback<Void> callback);

    void checkUnhandledOrders(Activity context, boolean alreadyLogin, EwSimpleCallback<EwResultInfo<Void>> callback);

    void getProductList(Activity context, List<String> productIds, EwQueryProductCallback callback);

    /**
     * Each logging method takes an event name and a Bundle of parameters; the method name chooses
     * the destination channel.
     */
    void logAppsFlyerEvent(String eventName, Bundle bundle);

    void logFacebookEvent(String eventName, Bundle bundle);

    void logFireBaseEvent(String eventName, Bundle bundle);

    void logEvent(String eventName, Bundle bundle);

    void loadAdVideo(Activity activity, EwIyaAdConfig adConfig, EwIyaAdVideoListener callback);

    void showAd(EwIyaAdConfig config);
}
