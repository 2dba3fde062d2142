/*
 * Gives the game one class of static methods that keep no state of their own; each call is handed
 * to the SDKManager, Entrance or SuperSdkCore singleton. Init, login, payment, product query, exit
 * and translation wrap the game's listener in an inner callback that converts SDK results:
 * UserData becomes UserInfo, InitData becomes InitResult, and an ErrorInfo becomes just its
 * message string. Most other methods pass their arguments straight through, some after wrapping a
 * GameInfo or PayConfig into the SDK's RoleInfo or OrderInfo. Results reach the game only when the
 * underlying singleton invokes these callbacks.
 */
package com.lorneren.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.core.SuperSdkCore;
import com.lorneren.openapi.Entrance;
import com.lorneren.openapi.ExitCallback;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SDKManager;
import com.lorneren.openapi.UserData;
import com.lorneren.util.permission.PermissionOps;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point for the game. Each call is passed on to SDKManager, Entrance or SuperSdkCore.
 * Listener arguments may be null: callbacks check for null and drop the result.
 */
public class SuperSDK {

    /**
     * Codes for changeLanguage, which points here through its see tag; they run without gaps from
     * 1 to 14, so 0 matches no language.
     */
    public static final class language {
        public static final int ENGLISH = 1;
        public static final int SIMPLIFIED_CHINESE = 2;
        public static final int TRADITIONAL_CHINESE = 3;
        public static final int JAPANESE = 4;
        public static final int KOREAN = 5;
        public static final int GERMAN = 6;
        public static final int FRENCH = 7;
        public static final int THAI = 8;
        public static final int VIETNAMESE = 9;
        public static final int TURKISH = 10;
        public static final int SPANISH = 11;
        public static final int RUSSIAN = 12;
        public static final int PORTUGUESE = 13;
        public static final int INDONESIAN = 14;
    }

    /**
     * 打开或关闭调试模式
     */
    public static void setDebugMode(Context context, boolean debugMode) {
        SDKManager.getInstance().setDebugMode(context, debugMode);
    }

    /**
     * Short name of setDebugMode, called by EwProvider while the app starts.
     */
    public static void el(Context context, boolean debugMode) {
        setDebugMode(context, debugMode);
    }

    /**
     * 弹出首次进入游戏的隐私政策和用户协议
     */
    public static void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener) {
        SuperSdkCore.getInstance().showFirstEnterGameAgreement(activity, agreementListener);
    }

    /**
     * 初始化
     */
    public static void doInit(Activity activity, InitConfig initConfig, final InitListener initListener) {
        // Only the app id, sign key, packet id and debug flag are read from the game's InitConfig
        // to build the SDK's own config of the same simple name.
        com.lorneren.openapi.InitConfig config = new com.lorneren.openapi.InitConfig(initConfig.getAppId(), initConfig.getSignKey(), initConfig.getPacketId());
        // Inverts the debug flag into an environment number: isDebug true sets 0, and false sets
        // 1.
        config.setEnv(!initConfig.isDebug() ? 1 : 0);
        // On success the game gets an InitResult built from InitData's game URL and area id. On
        // failure only ErrorInfo's message text is passed, so any other detail it holds is
        // dropped.
        Entrance.getInstance().init(activity, config, 100, new InitCallback() {
            @Override
            public void onInitSuccess(InitData data) {
                if (initListener != null) {
                    InitResult result = new InitResult(data.getGameUrl(), data.getAreaId());
                    initListener.onSuccess(result);
                }
            }

            @Override
            public void onInitFailed(ErrorInfo errorInfo) {
                if (initListener != null) {
                    initListener.onFailed(errorInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 登录
     */
    public static void doLogin(Activity activity, final LoginListener loginListener) {
        // Routes five SDK login events to the game's listener, converting each UserData through
        // toUserInfo; failure again reduces ErrorInfo to its message.
        Entrance.getInstance().login(activity, 100, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserData userData) {
                if (loginListener != null) {
                    loginListener.onSuccess(toUserInfo(userData));
                }
            }

            @Override
            public void onLoginCancel() {
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }

            @Override
            public void onLoinFailed(ErrorInfo errorInfo) {
                if (loginListener != null) {
                    loginListener.onFailed(errorInfo.getErrorMsg());
                }
            }

            // The SDK's logout event reaches the game as onSwitchAccount, so the listener has no
            // separate logout method; a finished switch is reported by onSwitchAccountSuccess with
            // new user data.
            @Override
            public void onLogout() {
                if (loginListener != null) {
                    loginListener.onSwitchAccount();
                }
            }

            @Override
            public void onSwitchAccountSuccess(UserData userData) {
                if (loginListener != null) {
                    loginListener.onSwitchAccountSuccess(toUserInfo(userData));
                }
            }
        });
    }

    /**
     * Copies UserData into UserInfo field by field and needs non-null data, since every getter is
     * called on it. The fifth argument is always the empty string, so a UserInfo built here never
     * carries a value in that slot.
     */
    private static UserInfo toUserInfo(UserData data) {
        return new UserInfo(data.getOpenId(), data.getUsername(), data.getToken(), data.getSign(), "", data.getAreaId(), data.getAge(), data.getTimestamp(), data.isFirstOpen(), data.isBoundGoogle(), data.isBoundFacebook(), data.isBoundTwitter(), data.isBoundLine(), data.isBoundApple(), data.isBoundNaver(), data.isBoundOneStore(), data.isBoundPlatAccount());
    }

    /**
     * 获取区服信息
     */
    public static void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        // Delivers a ServerInfo whose getServer gives an empty string for unknown zones; this
        // method and the two zone methods below go to SuperSdkCore rather than SDKManager.
        SuperSdkCore.getInstance().getServerInfo(activity, callback);
    }

    /**
     * 切换服务器
     *
     * @param serverCode 服务器标识
     */
    public static void switchServer(Activity activity, String serverCode, SuperCallback<Void> callback) {
        SuperSdkCore.getInstance().switchServer(activity, serverCode, callback);
    }

    /**
     * 获取当前服务器标识
     */
    public static String getCurrentZone() {
        return SuperSdkCore.getInstance().getCurrentZone();
    }

    /**
     * 查询商品列表
     *
     * @param productIds             productId列表
     * @param productQueringListener 查询回调
     */
    public static void doQueryProductList(Activity activity, List<String> productIds, final ProductQueringListener productQueringListener) {
        // Adapts the SDK's query callback to the game's single-method listener; on success the
        // SDK's product list reference is handed over as is.
        SDKManager.getInstance().getProductList(activity, productIds, new QueryProductCallback() {

            @Override
            public void onQuerySuccess(List<ProductInfo> list) {
                if (productQueringListener != null) {
                    productQueringListener.onQueryFinished(list);
                }
            }

            @Override
            public void onQueryFailed(ErrorInfo errorInfo) {
                if (productQueringListener != null) {
                    // Failure is reported as a new empty list through the same onQueryFinished, so
                    // the listener cannot tell a failed query from one that matched no products.
                    productQueringListener.onQueryFinished(new ArrayList<>());
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param payConfig   支付信息
     * @param payListener 支付状态回调
     */
    public static void doPay(Activity activity, PayConfig payConfig, final PayListener payListener) {
        // Copies PayConfig into a fresh OrderInfo under new field names: price becomes amount,
        // cpOrder becomes orderNo, extra becomes extend, and the game info is wrapped in a
        // RoleInfo.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setAmount(payConfig.getPrice());
        orderInfo.setOrderNo(payConfig.getCpOrder());
        orderInfo.setProductId(payConfig.getProductId());
        orderInfo.setProductName(payConfig.getProductName());
        orderInfo.setSign(payConfig.getSign());
        orderInfo.setExtend(payConfig.getExtra());
        orderInfo.setCurrency(payConfig.getCurrency());
        orderInfo.setLocalPrice(payConfig.getLocalPrice());
        orderInfo.setLocalCurrency(payConfig.getLocalCurrency());
        orderInfo.setRoleInfo(new RoleInfo(payConfig.getGameInfo()));
        // Completion hands the SDK's PayResult to the listener unchanged, cancel maps to onCancel,
        // and failure passes only the error message to onFail.
        Entrance.getInstance().pay(activity, orderInfo, 100, new PaymentCallback() {

            @Override
            public void onPaymentCompleted(PayResult payResult) {
                if (payListener != null) {
                    payListener.onSuccess(payResult);
                }
            }

            @Override
            public void onPaymentCanceled() {
                if (payListener != null) {
                    payListener.onCancel();
                }
            }

            @Override
            public void onPaymentFailed(ErrorInfo errorInfo) {
                if (payListener != null) {
                    payListener.onFail(errorInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 上报游戏角色信息
     */
    public static void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        // Uses the openapi GameInfo built from CollectInfo, a different type from the GameInfo in
        // this package that doEnterUserCenter and related methods take.
        com.lorneren.openapi.GameInfo gameInfo = new com.lorneren.openapi.GameInfo(collectInfo);
        SDKManager.getInstance().reportGameInfo(activity, gameInfo);
    }

    /**
     * 进入个人中心
     */
    public static void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        // doEnterUserCenter, doGetCustomService and openOfficial each wrap the game's GameInfo in
        // a new RoleInfo before calling SDKManager.
        SDKManager.getInstance().enterUserCenter(activity, new RoleInfo(gameInfo));
    }

    /**
     * 进入客服中心
     */
    public static void doGetCustomService(Activity activity, GameInfo gameInfo) {
        SDKManager.getInstance().enterCustomerServices(activity, new RoleInfo(gameInfo));
    }

    public static void launchCafe(Activity activity) {
        SuperSdkCore.getInstance().launchCafe(activity);
    }

    /**
     * 进入社群
     */
    public static void openCommunity(Activity activity, CommunityInfo communityInfo) {
        SDKManager.getInstance().enterCommunity(activity, communityInfo);
    }

    /**
     * 进入官方中心
     */
    public static void openOfficial(Activity activity, GameInfo gameInfo) {
        SDKManager.getInstance().enterOfficialCenter(activity, new RoleInfo(gameInfo));
    }

    /**
     * 引导用户评价
     */
    public static void gotoReview(Activity activity, final ReviewListener reviewListener) {
        // Passes the review listener on unchanged, with no adapting callback of its own.
        SDKManager.getInstance().enterStoreReview(activity, reviewListener);
    }

    /**
     * 切换登录
     */
    public static void doSwitchAccount(Activity activity) {
        // Switching account is carried out as an SDKManager logout; this method takes no listener
        // and reports nothing back itself.
        SDKManager.getInstance().logout(activity);
    }

    public static void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        // Hands the callback through unchanged; it receives a UserBindInfo describing which
        // account types are linked.
        SDKManager.getInstance().getBindInfo(activity, callback);
    }

    /**
     * 分享
     */
    public static void doShare(Activity activity, ShareConfig shareConfig, ShareListener shareListener) {
        // Takes a ShareConfig, which ShareConfig.create can build from a type and platform or from
        // a ShareInfo bean.
        SDKManager.getInstance().share(activity, shareConfig, shareListener);
    }

    /**
     * 加载广告视频
     */
    @Deprecated
    public static void loadAdVideo(Activity activity) {
        // The deprecated ad methods all forward to SuperSdkCore; the overloads without an adId
        // leave the choice of ad to it.
        SuperSdkCore.getInstance().loadAdVideo(activity);
    }

    /**
     * 加载广告视频
     */
    @Deprecated
    public static void loadAdVideo(Activity activity, String adId) {
        SuperSdkCore.getInstance().loadAdVideo(activity, adId);
    }

    /**
     * 播放广告视频
     *
     * @param playAdVideoListener 广告播放的回调
     */
    @Deprecated
    public static void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener) {
        SuperSdkCore.getInstance().playAdVideo(activity, playAdVideoListener);
    }

    /**
     * 播放广告视频
     */
    @Deprecated
    public static void playAdVideo(Activity activity, String adId, PlayAdVideoListener playAdVideoListener) {
        SuperSdkCore.getInstance().playAdVideo(activity, adId, playAdVideoListener);
    }

    /**
     * 系统是否支持切换账号
     */
    public static boolean hasSwitchAccount(Context context) {
        // hasSwitchAccount and hasUserCenter return SDKManager's answer for the given Context,
        // with no caching here.
        return SDKManager.getInstance().isSwitchAccountSupported(context);
    }

    /**
     * 系统是否支持个人中心
     */
    public static boolean hasUserCenter(Context context) {
        return SDKManager.getInstance().isUserCenterSupported(context);
    }

    public static void requestPermission(Context context, PermissionOps permissionOps, PermissionListener callback) {
        SuperSdkCore.getInstance().requestPermission(context, permissionOps, callback);
    }

    public static void requestPermissions(Context context, List<PermissionOps> permissionOpsList, MultiplePermissionsListener callback) {
        SuperSdkCore.getInstance().requestPermissions(context, permissionOpsList, callback);
    }

    /**
     * 修改官方语言
     *
     * @param language 语言类型
     * @return 是否修改成功
     * @see language
     */
    public static boolean changeLanguage(Context context, int language) {
        // Returns whatever success flag SDKManager reports; pass one of the SuperSDK.language
        // codes, 1 to 14.
        return SDKManager.getInstance().changeLanguage(context, language);
    }

    public static boolean isFirstOpen(Context context) {
        return SDKManager.getInstance().isFirstOpen(context);
    }

    public static void doBind(final Activity activity, BindConfig bindConfig, final BindListener bindListener) {
        SDKManager.getInstance().bindAccount(activity, bindConfig, bindListener);
    }

    public static void bindTwitter(Activity activity, Callback<Void> callback) {
        SuperSdkCore.getInstance().bindTwitter(activity, callback);
    }

    public static void doExit(Activity activity, final ExitListener exitListener) {
        // The exit-dialog event and the exit-game event both call the same onExit, so the listener
        // cannot tell which one the SDK raised.
        SDKManager.getInstance().exit(activity, new ExitCallback() {
            @Override
            public void onShowExitDialog() {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }

            @Override
            public void onExitGame() {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
    }

    public static void translate(Activity activity, TranslationConfig config, final SimpleCallback<TranslationResult> translationCallback) {

        // Uses a raw Callback, so the success value arrives as Object and must be a
        // TranslationResult, because it is cast before delivery.
        SDKManager.getInstance().translate(activity, config, new Callback() {
            @Override
            public void onSuccess(Object value) {
                deliverResult((TranslationResult) value);
            }

            // Not part of the Callback type, so only onSuccess above can reach it; it holds the
            // null check on translationCallback for the success path.
            public void deliverResult(TranslationResult result) {
                if (translationCallback != null) {
                    translationCallback.callback(result);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Failure delivers null through the same callback, so a null result is the only
                // sign that the translation did not succeed.
                if (translationCallback != null) {
                    translationCallback.callback(null);
                }
            }
        });
    }

    /**
     * Registers the callback with SuperSdkCore; nothing is called back from this method itself.
     */
    public static void setQuestionnaireCallback(final SimpleCallback<String> questionnaireCallback) {
        SuperSdkCore.getInstance().setQuestionnaireCallback(questionnaireCallback);
    }

    /**
     * 游戏获取当前用户的国家码
     */
    public static String getCountryCode(Context context) {
        // Country code, language, channel id and app info are read from SDKManager on each call;
        // nothing is kept in this class.
        return SDKManager.getInstance().getCountryCode(context);
    }

    /**
     * 获取当前语言
     */
    public static int getCurrentLanguage(Context context) {
        return SDKManager.getInstance().getCurrentLanguage(context);
    }

    public static String getChannelId(Context context) {
        return SDKManager.getInstance().getChannelId(context);
    }

    public static AppInfo getAppInfo(Context context) {
        return SDKManager.getInstance().getAppInfo(context);
    }

    /**
     * The Application and Activity lifecycle hooks that follow each forward to the SDKManager
     * method of the same name, except onActivityResult.
     */
    public static void onAppCreate(Context context) {
        SDKManager.getInstance().onAppCreate(context);
    }

    /**
     * Returns the Context given back by SDKManager rather than the argument, so callers must use
     * the returned value.
     */
    public static Context onAttachBaseContext(Context context) {
        return SDKManager.getInstance().onAttachBaseContext(context);
    }

    public static void onCreate(Activity activity) {
        SDKManager.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        SDKManager.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        SDKManager.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        SDKManager.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        SDKManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SDKManager.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        SDKManager.getInstance().onDestroy(activity);
    }

    public static void onBackPressed(Activity activity) {
        SDKManager.getInstance().onBackPressed(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SDKManager.getInstance().onNewIntent(activity, intent);
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The only lifecycle hook routed to SuperSdkCore, and the only one that returns a value;
        // it passes SuperSdkCore's boolean back unchanged.
        return SuperSdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The device and area getters below take no Context and return SDKManager's values directly.
     */
    public static String getAdId() {
        return SDKManager.getInstance().getAdId();
    }

    public static String getModel() {
        return SDKManager.getInstance().getModel();
    }

    public static String getAndroidId() {
        return SDKManager.getInstance().getAndroidId();
    }

    public static String getAreaId() {
        return SDKManager.getInstance().getAreaId();
    }

    public static void openUrl(Context context, String url, boolean closeWhenPaused) {
        SDKManager.getInstance().openUrl(context, url, closeWhenPaused);
    }

    public static void requestPreRegistrationReward(Activity activity, PayConfig payConfig, boolean payImmediately, SuperCallback<Void> callback) {
        // Builds the order through OrderInfo's PayConfig constructor rather than the
        // field-by-field copy that doPay performs; payImmediately is passed through unchanged.
        SDKManager.getInstance().requestPreRegistrationReward(activity, new OrderInfo(payConfig), payImmediately, callback);
    }

    /**
     * The three event loggers take a name and a Bundle of parameters and differ only in the
     * SDKManager method they reach.
     */
    public static void logAFEvent(String eventName, Bundle param) {
        SDKManager.getInstance().logAppsFlyerEvent(eventName, param);
    }

    public static void logFacebookEvent(String eventName, Bundle param) {
        SDKManager.getInstance().logFacebookEvent(eventName, param);
    }

    public static void logFireBaseEvent(String eventName, Bundle param) {
        SDKManager.getInstance().logFireBaseEvent(eventName, param);
    }

    public static void checkUnhandledOrders(Activity activity, boolean onlyCheck, SimpleCallback<ResultInfo<Void>> callback) {
        SDKManager.getInstance().checkUnhandledOrders(activity, onlyCheck, callback);
    }

    /**
     * getPrivacyUrl and getUserAgreementUrl return addresses, while showPrivacy and
     * showUserAgreement ask SDKManager to display the content and need no Context.
     */
    public static String getPrivacyUrl() {
        return SDKManager.getInstance().getPrivacyUrl();
    }

    public static String getUserAgreementUrl() {
        return SDKManager.getInstance().getUserAgreementUrl();
    }

    public static void showPrivacy() {
        SDKManager.getInstance().showPrivacyContent();
    }

    public static void showUserAgreement() {
        SDKManager.getInstance().showUserAgreementContent();
    }

    /**
     * 获得SDK的VersionName
     */
    public static String getSdkVersionName() {
        return SDKManager.getInstance().getSdkVersionName();
    }

    /**
     * 获得SDK的VersionCode
     */
    public static int getSdkVersionCode() {
        return SDKManager.getInstance().getSDKVersionCode();
    }

    /**
     * 弹出网络设置窗口
     */
    public static void showCheckNetworkDialog(Activity activity) {
        SDKManager.getInstance().showCheckNetworkDialog(activity);
    }

    /**
     * 弹出网络设置窗口
     */
    public static void showCheckNetworkDialog(Activity activity, android.content.DialogInterface.OnClickListener confirmListener){
        // Overload that hands the game's confirm listener to SDKManager; the one above passes none
        // and leaves the confirm handling to it.
        SDKManager.getInstance().showCheckNetworkDialog(activity, confirmListener);
    }

    /**
     * 获取API Level
     */
    public static int getApiVersion() {
        return SDKManager.getInstance().getApiVersion();
    }

}
