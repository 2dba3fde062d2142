/*
 * Contract that a channel implementation fulfils: the account flow (init, login, binding, logout),
 * payment and product queries, event logging, Activity lifecycle forwarding, and read-only getters
 * for ids, versions, URLs and device values. Operations such as login, pay, bindAccount and
 * translate report back through the callback or listener passed in rather than a return value.
 * Unlike Entrance's init, login and pay, these signatures carry no timeout argument.
 */
package com.lorneren.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.open.AppInfo;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.Callback;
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

import java.util.List;

public interface ICpFun {

    void init(Activity activity, InitConfig initConfig, InitCallback callback);

    /**
     * Returns a Context, so an implementation can hand back a different context from the one it
     * was given.
     */
    Context onAttachBaseContext(Context context);

    void onAppCreate(Context applicationContext);

    String getAdId();

    /**
     * The callback's ResultInfo is typed Void, so only the outcome comes back, with no payload.
     */
    void checkUnhandledOrders(Activity activity, boolean showUI, SimpleCallback<ResultInfo<Void>> callback);

    void login(Activity activity, LoginCallback callback);

    void bindAccount(Activity activity, BindConfig config, BindListener callback);

    void getBindInfo(Activity activity, SuperCallback<UserBindInfo> callback);

    boolean isUserCenterSupported(Context context);

    void enterUserCenter(Activity activity,RoleInfo roleInfo);

    boolean isSwitchAccountSupported(Context context);

    void pay(Activity activity, OrderInfo orderInfo, PaymentCallback callback);

    void getProductList(Activity activity, List<String> productIds, QueryProductCallback callback);

    void reportGameInfo(Activity activity,GameInfo gameInfo);

    void requestPreRegistrationReward(Activity activity, OrderInfo orderInfo, boolean showLoadingView, SuperCallback<Void> callback);

    void logout(Activity activity);

    String getChannelId(Context context);

    boolean isFirstOpen(Context context);

    void enterOfficialCenter(Activity activity,RoleInfo roleInfo);

    void setDebugMode(Context context, boolean enable);

    /**
     * Languages are exchanged as int ids, and changeLanguage reports back a boolean.
     */
    int getCurrentLanguage(Context context);

    boolean changeLanguage(Context context, int languageId);

    String getCountryCode(Context context);

    void translate(Activity activity, TranslationConfig config, Callback<TranslationResult> callback);

    /**
     * Each lifecycle and system hook takes the Activity it comes from, so the host Activity must
     * forward every one of them for an implementation to see it.
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * The final modifiers on these parameters do not bind implementations; Java does not carry
     * them into overriding methods.
     */
    void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onCreate(Activity ctx);

    void exit(Activity activity, ExitCallback callback);

    void releaseSDK(Activity activity);

    void onBackPressed(Activity activity);

    String getSdkUniqueId();

    int getSDKVersionCode();

    String getSdkVersionName();

    AppInfo getAppInfo(Context context);

    /**
     * Overload without a Context, alongside getChannelId(Context) above; implementations must
     * provide both.
     */
    String getChannelId();

    String getAppId();

    String getPacketId();

    String getAreaId();

    /**
     * Four logging entry points share the same event-name-plus-Bundle shape; the other three are
     * named for specific analytics services.
     */
    void logEvent(String eventName, Bundle params);

    void logAppsFlyerEvent(String eventName, Bundle params);

    void logFireBaseEvent(String eventName, Bundle params);
    void logFacebookEvent(String eventName, Bundle params);

    /**
     * Two overloads; this one also takes a click listener for the dialog.
     */
    void showCheckNetworkDialog(Activity activity, DialogInterface.OnClickListener listener);

    void showCheckNetworkDialog(Activity activity);

    void showUserAgreementContent();

    void showPrivacyContent();

    void enterCustomerServices(Activity activity,RoleInfo roleInfo);

    void enterStoreReview(Activity activity,ReviewListener listener);

    void enterCommunity(Activity activity, CommunityInfo communityInfo);

    void openUrl(Context context, String url, boolean allowAppUrl);

    void share(Activity activity, ShareConfig config, ShareListener listener);

    String getPrivacyUrl();

    String getUserAgreementUrl();

    String getOAID();

    String getModel();

    String getAndroidId();

    int getApiVersion();
}
