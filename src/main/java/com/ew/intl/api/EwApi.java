/*
 * Builds and sends the SDK's server requests: each public method fills a sorted TreeMap with
 * parameters and a numeric protocol code, hands it to its own request object, and starts that
 * request with the caller's callback. Most methods begin with buildCommonParams, which reads app,
 * package, version, device, locale and tracking fields from DataManager's global data and
 * DeviceInfo. Requests made for a logged-in user then pass the same map through addUserParams to
 * add user id, open id and session id. Later puts overwrite earlier ones, so per-request values
 * such as imsi replace the empty defaults. The five account methods from platLogin to
 * resetPassword use neither helper and build a small map of their own.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.bean.BindResult;
import com.ew.intl.bean.InheritanceCodeInfo;
import com.ew.intl.bean.ApiRequest;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.OneStorePayResult;
import com.ew.intl.bean.GooglePayResult;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.bean.ShareData;
import com.ew.intl.bean.TextContent;
import com.ew.intl.bean.ThirdPayResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.huawei.HuaWeiPayload;
import com.ew.intl.onestore.OneStoreManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.IWPFactory;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.WPData;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.DeviceInfo;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.executor.AppExecutors;
import com.ew.intl.util.reflect.ClientFactoryLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static members and keeps no mutable state, so each request reads the current user and
 * global data at the moment it is called.
 */
public class EwApi {

    /**
     * Log tag used for the early-return warning in activate.
     */
    private static final String TAG = LogUtils.makeLogTag("EwApi");

    // 所有接口参数的key值定义.
    private static final String KEY_ACCESS_TOKEN = "accesstoken";
    private static final String KEY_ACCOUNT_TYPE = "accounttype";
    /**
     * The key sent on the wire is paybill; pay fills it with the config price in cents, while
     * verifyGooglePay sends the real price without conversion.
     */
    private static final String KEY_AMOUNT = "paybill";
    private static final String KEY_COUNTRY = "countrycode";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SESSION_ID = "sessionid";
    /**
     * Only activate and init set this key, and buildSign supplies its value.
     */
    private static final String KEY_SIGN = "sign";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String KEY_PAY_TYPE = "paytype";
    private static final String KEY_SUBJECT = "subject";
    /**
     * pay fills this with the caller's amount argument, converted to cents.
     */
    private static final String KEY_GAME_BILL = "gamebill";
    private static final String KEY_CARD_NO = "cardno";
    private static final String KEY_CARD_PWD = "cardpwd";
    private static final String KEY_CUSTOM_INFO = "custominfo";
    private static final String KEY_ORDER_NUM = "ordernum";
    private static final String KEY_RESULT = "result";
    private static final String KEY_PRODUCT_ID = "productid";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_GOOGLE_ORDER_NUM = "googleordernum";
    private static final String KEY_FAIL_MSG = "failmsg";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FB_USER_ID = "fbuserid";
    private static final String KEY_TT_USER_ID = "ttuserid";
    /**
     * Holds the same string as KEY_TOKEN, so in one map both constants address a single entry.
     */
    private static final String KEY_TOKEN_ALT = "token";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_IOS_FLAG = "iosflag";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_DATA_FLAG = "dataflag";
    private static final String KEY_VIP_LEVEL = "viplevel";
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String KEY_PROPERTIES = "properties";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_PACKET_ID = "packetid";
    private static final String KEY_PLAT = "plat";
    private static final String KEY_DEVICE_CODE = "devicecode";
    private static final String KEY_SDK_VERSION_ID = "sdkversionid";
    private static final String KEY_MODEL = "model";
    private static final String KEY_SYS_VERSION = "sysversion";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MAC = "mac";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_APP_ID = "appid";
    private static final String KEY_GAME_VERSION = "gameversion";
    private static final String KEY_GAME_VERSION_CODE = "gameversioncode";
    /**
     * Same string as KEY_IOS_FLAG; init uses this constant, while login and rebindThirdAccount use
     * the other, and the key sent is the same.
     */
    private static final String KEY_IOS_FLAG_ALT = "iosflag";
    private static final String KEY_IS_FAST_REG = "isfastreg";
    private static final String KEY_COMBAT_VAL = "combatval";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_OLD_PASSWORD = "oldpassword";
    private static final String KEY_NEW_PASSWORD = "newpassword";
    private static final String KEY_AD_ID = "adid";
    private static final String KEY_RECEIPT = "receipt";
    private static final String KEY_T_NAME = "tname";
    private static final String KEY_T_UID = "tuid";
    private static final String KEY_T_TOKEN = "ttoken";
    private static final String KEY_T_SECRET = "tsecret";
    private static final String KEY_CHANNEL_TYPE = "channeltype";
    /**
     * Same string as KEY_IS_FAST_REG, so both constants address one entry.
     */
    private static final String KEY_IS_FAST_REG_ALT = "isfastreg";
    private static final String KEY_TO_LANGUAGE = "tolanguage";
    private static final String KEY_INHERITANCE_CODE = "inheritancecode";
    private static final String KEY_AF_ID = "afid";
    private static final String KEY_AD_TYPE = "adtype";

    /**
     * Same string as KEY_PASSWORD; the plat* methods use this constant.
     */
    private static final String KEY_PASSWORD_ALT = "password";
    private static final String KEY_V_CODE = "vcode";
    private static final String KEY_SOURCE = "source";
    /**
     * Unlike most keys here, this one is in camel case, and the string is sent exactly as written.
     */
    private static final String KEY_SOURCE_TYPE = "sourceType";

    private static final String KEY_PLUGIN = "plugin";
    private static final String KEY_GAME_AREA_ID = "gameareaid";
    /**
     * Camel case like KEY_SOURCE_TYPE, and put by addCommonParams on every request built through
     * it.
     */
    private static final String KEY_BIZ_CENTER = "bizCenter";

    private static final String KEY_P_TOKEN = "ptoken";
    private static final String KEY_PURCHASE_TOKEN = "purchasetoken";

    /**
     * 激活
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void activate(Context context, Callback<TextContent> callback) {
        // 激活只请求一次
        String savedActivation = Analytics.getString("activation", "");
        // Any non-empty stored activation value ends the call before a request is built. The
        // callback is not invoked on this path, so the caller receives no result.
        if (!StringUtils.isEmpty(savedActivation)) {
            LogUtils.w(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }

        Map<String, Object> params = buildCommonParams(context);
        // The protocol code goes into the body as a string, and the same number is also passed to
        // the request constructor.
        params.put(KEY_PROTOCOL, String.valueOf(100001));
        params.put(KEY_RESOLUTION, DeviceInfo.getScreenResolution(context));
        // Only activate and init include a sign.
        params.put(KEY_SIGN, buildSign(context));

        ActivationApi api = new ActivationApi(100001);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void init(Context context, Callback<InitData> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100002));
        // init writes this flag as "0" under the same key that login writes through KEY_IOS_FLAG.
        params.put(KEY_IOS_FLAG_ALT, "0");
        // A comma-joined list of optional modules detected at runtime, for example "wp,ost".
        params.put(KEY_PLUGIN, getPluginList());
        params.put(KEY_SIGN, buildSign(context));

        InitApi api = new InitApi(100002);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * Probes for optional modules and returns their short names joined by commas. "wp" is added
     * when ClientFactoryLoader returns a factory instance, then "ost" when OneStoreManager reports
     * that it is available. With both present the result is "wp,ost"; with neither, TextUtils.join
     * on an empty list returns an empty string.
     */
    private static String getPluginList() {
        List<String> plugins = new ArrayList<>();

        // wp
        Object wpFactory = ClientFactoryLoader.newInstance("com.ew.intl.open.WPFactory", IWPFactory.class);
        if (wpFactory != null) {
            plugins.add("wp");
        }

        if (OneStoreManager.getInstance().isAvailable()) {
            plugins.add("ost");
        }

        return TextUtils.join(",", plugins);
    }

    /**
     * 账号登陆
     *
     * @param context  上下文
     * @param username 用户名
     * @param password 密码
     * @param callback 回调
     */
    public static void login(Context context, String username, String password, Callback<UserData> callback) {
        // Login uses the common params only, so no user id, open id or session id are sent.
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100003));
        // Username and password are passed through StringUtils.normalize before they go into the
        // map.
        params.put(KEY_USERNAME, StringUtils.normalize(username));
        params.put(KEY_PASSWORD, StringUtils.normalize(password));
        params.put(KEY_IOS_FLAG, "0");
        params.put(KEY_APP_SERVER_ID, "0");
        params.put(KEY_IS_FAST_REG, "0");
        // Replaces the empty imsi that addCommonParams put in with the device value. This works
        // only because it runs after buildCommonParams; reversing the order would send an empty
        // imsi.
        params.put(KEY_IMSI, DeviceInfo.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceInfo.getScreenResolution(context));

        // The second argument is true here, false in rebindThirdAccount, and the caller's
        // autoLogin flag in restoreAccount.
        UserApi userApi = new UserApi(100003, true);
        userApi.addBodyParams(params);
        userApi.setCallback(callback).execute();
    }

    /**
     * 支付
     *
     * @param context  上下文
     * @param config   支付配置
     * @param amount   金额
     * @param currency 币种
     * @param type     支付类型
     * @param callback 回调
     */
    public static void pay(Context context, PayConfig config, String amount, String currency, int type, Callback<ApiRequest> callback) {
        // Common params are built first, and user params are added to the same map.
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100005));
        params.put(KEY_APP_SERVER_ID, config.getServerId());
        params.put(KEY_SERVER_NAME, config.getServerName());
        params.put(KEY_ROLE_ID, config.getRoleId());
        params.put(KEY_ROLE_NAME, config.getRoleName());
        params.put(KEY_PAY_TYPE, String.valueOf(type));
        params.put(KEY_SUBJECT, config.getProductName());
        // The config price goes under paybill and the amount argument under gamebill, both
        // converted to integer cents, so "4.99" becomes "499". A null or non-numeric string throws
        // inside toCents before any request is created.
        params.put(KEY_AMOUNT, toCents(config.getPrice()));
        params.put(KEY_GAME_BILL, toCents(amount));
        params.put(KEY_CURRENCY, currency);
        params.put(KEY_PRODUCT_ID, config.getProductId());
        // Card number and card password are always sent as empty strings.
        params.put(KEY_CARD_NO, "");
        params.put(KEY_CARD_PWD, "");
        // Overwrites the empty common imsi, as in login.
        params.put(KEY_IMSI, DeviceInfo.getImsi(context));
        // The config's order string is sent as custominfo.
        params.put(KEY_CUSTOM_INFO, config.getOrder());

        OrderApi api = new OrderApi(100005);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 注销操作
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void logout(Context context, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100007));

        LogoutApi api = new LogoutApi(100007);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 校验google支付
     *
     * @param context   上下文
     * @param payInfo   支付信息
     * @param callback  回调
     * @param storeData 是否储存数据
     */
    public static void verifyGooglePay(Context context, GooglePayInfo payInfo, Callback<GooglePayResult> callback, boolean storeData) {
        // Google purchase check; it carries the purchase token, both order numbers, the product
        // id, the raw receipt and its signature.
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100016));
        params.put(KEY_APP_SERVER_ID, payInfo.getServerId());
        params.put(KEY_TOKEN, payInfo.getToken());
        params.put(KEY_ORDER_NUM, payInfo.getOrder());
        params.put(KEY_GOOGLE_ORDER_NUM, payInfo.getGoogleOrder());
        // Unlike pay, the price is sent as getRealPrice returns it, without going through toCents.
        params.put(KEY_AMOUNT, payInfo.getRealPrice());
        params.put(KEY_PRODUCT_ID, payInfo.getGoogleProductId());
        // The purchase's original JSON and its signature are forwarded unchanged as receipt and
        // signature.
        params.put(KEY_RECEIPT, payInfo.getOriginalJson());
        params.put(KEY_SIGNATURE, payInfo.getSignature());
        // The app's own package name is sent with the purchase data.
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        ValidateGoogleOrderApi api = new ValidateGoogleOrderApi(100016);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 根据类型查询分享数据
     *
     * @param context  上下文
     * @param type     分类类型
     * @param callback 回调
     */
    public static void queryByType(Context context, int type, Callback<ShareData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100022));
        // The integer share type is sent in its string form.
        params.put(KEY_TYPE, String.valueOf(type));

        ShareApi api = new ShareApi(100022);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 录入登录信息
     *
     * @param context     上下文
     * @param collectInfo 录入信息
     * @param callback    回调
     */
    public static void uploadCollectInfo(Context context, CollectInfo collectInfo, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_PROTOCOL, String.valueOf(100023));
        // addCommonParams already put appid from the same global data, so this put writes the same
        // value again.
        params.put(KEY_APP_ID, globalData.getAppId());
        // The event type from CollectInfo is sent under dataflag.
        params.put(KEY_DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        // When getGameInfo returns null, each of the six server and role fields is sent as an
        // empty string instead of throwing.
        params.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleName());
        params.put(KEY_LEVEL, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleLevel());
        params.put(KEY_VIP_LEVEL, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getVipLevel());
        // The extra data is sent as returned, under the extend key.
        params.put(KEY_EXTEND, collectInfo.getExtra());

        CollectDataApi api = new CollectDataApi(100023);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 获取产品列表
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void getProductList(Context context, Callback<List<SdkProductInfo>> callback) {
        // Sends only common params, so the product list request carries no user identity.
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100025));

        // Uses the same request class as getProductCatalog; only the protocol code differs.
        ProductListApi api = new ProductListApi(100025);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 绑定第三方账号
     *
     * @param context   上下文
     * @param tName     第三方账号名称
     * @param tUid      第三方账号uid
     * @param tToken    第三方账号token
     * @param tSecret   第三方账号签名
     * @param type      第三方账号类型
     * @param callback  回调
     */
    public static void bindThirdAccount(Context context, String tName, String tUid, String tToken, String tSecret, int type, Callback<BindResult> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100027));

        // 读取用户名信息
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        // Third-party name, uid, token and secret are sent as given, and the account type is sent
        // as a string.
        params.put(KEY_T_NAME, tName);
        params.put(KEY_T_UID, tUid);
        params.put(KEY_T_TOKEN, tToken);
        params.put(KEY_T_SECRET, tSecret);
        params.put(KEY_ACCOUNT_TYPE, String.valueOf(type));

        BindApi api = new BindApi(100027);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 重新绑定第三方账号
     *
     * @param context  上下文
     * @param tName    第三方账号名称
     * @param tUid     第三方账号uid
     * @param tToken   第三方账号token
     * @param tSecret  第三方账号签名
     * @param type     第三方账号类型
     * @param callback 回调
     */
    public static void rebindThirdAccount(Context context, String tName, String tUid, String tToken, String tSecret, int type, Callback<UserData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100028));
        // 读取用户名信息
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        // Sends the same fixed flags and device fields as login, so the device imsi again replaces
        // the empty common value.
        params.put(KEY_IOS_FLAG, "0");
        params.put(KEY_APP_SERVER_ID, "0");
        params.put(KEY_IS_FAST_REG, "0");
        params.put(KEY_IMSI, DeviceInfo.getImsi(context));
        params.put(KEY_RESOLUTION, DeviceInfo.getScreenResolution(context));
        params.put(KEY_T_NAME, tName);
        params.put(KEY_T_UID, tUid);
        params.put(KEY_T_TOKEN, tToken);
        params.put(KEY_T_SECRET, tSecret);
        params.put(KEY_ACCOUNT_TYPE, String.valueOf(type));

        UserApi userApi = new UserApi(100028, false);
        userApi.addBodyParams(params);
        userApi.setCallback(callback).execute();
    }

    /**
     * 账号还原
     *
     * @param context  上下文
     * @param username 用户名
     * @param code     继承码
     * @param autoLogin  是否自动登录
     * @param callback 回调
     */
    public static void restoreAccount(Context context, String username, String code, boolean autoLogin, Callback<UserData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100033));

        // Unlike bindThirdAccount, the username comes from the argument rather than from the
        // stored user data.
        params.put(KEY_USERNAME, username);
        params.put(KEY_INHERITANCE_CODE, code);

        UserApi userApi = new UserApi(100033, autoLogin);
        userApi.addBodyParams(params);
        userApi.setCallback(callback).execute();
    }

    /**
     * 查询继承码
     *
     * @param context  上下文
     * @param code     继承码
     * @param callback 回调
     */
    public static void queryInheritanceCode(Context context, String code, Callback<InheritanceCodeInfo> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100034));

        // 读取用户名信息
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        // The inheritance code is sent together with the stored username from user data.
        params.put(KEY_INHERITANCE_CODE, code);

        InheritanceApi api = new InheritanceApi(100034);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 获取商品一览
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void getProductCatalog(Context context, Callback<List<SdkProductInfo>> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100036));

        // Same request class as getProductList, sent with common params only.
        ProductListApi api = new ProductListApi(100036);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 验证华为支付
     *
     * @param context       上下文
     * @param purchaseToken 支付token
     * @param payload       支付信息
     * @param signature     支付签名
     * @param callback      回调
     */
    public static void verifyHuaweiPay(Context context, String purchaseToken, HuaWeiPayload payload, String signature, Callback<ThirdPayResult> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100037));
        // A null payload gives empty strings for server id, order number and product id, while
        // purchaseToken and signature are sent unchanged.
        params.put(KEY_APP_SERVER_ID, payload == null ? "" : payload.getServerId());
        params.put(KEY_ORDER_NUM, payload == null ? "" : payload.getSdkOrder());
        params.put(KEY_PURCHASE_TOKEN, purchaseToken);
        params.put(KEY_PRODUCT_ID, payload == null ? "" : payload.getHwProductId());
        params.put(KEY_SIGNATURE, signature);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        HuaWeiValidationApi api = new HuaWeiValidationApi(100037);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 确认订单
     *
     * @param context        上下文
     * @param productId      商品id
     * @param order          订单
     * @param purchaseData   支付信息
     * @param mainThreadCall 是否主线程
     * @param callback       回调
     */
    public static void confirmOrder(Context context, String productId, String order, String purchaseData, boolean mainThreadCall, Callback<OneStorePayResult> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100038));
        params.put(KEY_PRODUCT_ID, productId);
        params.put(KEY_ORDER_NUM, order);
        // The purchase data string is sent under the token key.
        params.put(KEY_TOKEN, purchaseData);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        // The product id goes into the body and is also passed to the request constructor.
        OneStoreValidationApi api = new OneStoreValidationApi(100038, productId);
        api.addBodyParams(params);
        // Chooses the executor given to setUiExecutor: the UI thread when mainThreadCall is true,
        // a background executor otherwise. This is the only method here that sets one.
        api.setUiExecutor(mainThreadCall ? AppExecutors.uiThread() : AppExecutors.background());
        api.setCallback(callback).execute();
    }

    /**
     * 提交角色信息
     *
     * @param context  上下文
     * @param config   游戏角色信息
     * @param callback 回调
     */
    public static void submitRoleInfo(Context context, PayConfig config, Callback<WPData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(500001));
        params.put(KEY_APP_SERVER_ID, config.getServerId());
        params.put(KEY_SERVER_NAME, config.getServerName());
        params.put(KEY_ROLE_ID, config.getRoleId());
        params.put(KEY_ROLE_NAME, config.getRoleName());
        params.put(KEY_LEVEL, config.getLevel());
        params.put(KEY_VIP_LEVEL, config.getVipLevel());
        // Level, VIP level, combat value and properties are taken from the config without
        // conversion.
        params.put(KEY_COMBAT_VAL, config.getCombatValue());
        params.put(KEY_PROPERTIES, config.getProperties());

        WpApi api = new WpApi(500001);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 翻译文本
     *
     * @param context  上下文
     * @param config   翻译内容和目标语言
     * @param callback 回调
     */
    public static void translate(Context context, TranslationConfig config, Callback<TranslationResult> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(100039));
        params.put(KEY_TEXT, config.getText());
        // The target language goes through String.valueOf, so whatever getToLanguage returns is
        // sent in its string form.
        params.put(KEY_TO_LANGUAGE, String.valueOf(config.getToLanguage()));

        TranslationApi api = new TranslationApi(100039);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * Builds its map from scratch instead of from buildCommonParams, so no device, version or user
     * fields are sent. The app id comes from the no-argument getGlobalData and is sent as source.
     */
    public static void platLogin(String username, String password, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD_ALT, password);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        // sourceType is put as the integer 1, not as a string like the protocol codes above.
        params.put(KEY_SOURCE_TYPE, 1);

        PlatLoginApi api = new PlatLoginApi();
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * Sends the same fields as platLogin plus the verification code, through the register request
     * class.
     */
    public static void platLoginWithCode(String username, String password, String code, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD_ALT, password);
        params.put(KEY_V_CODE, code);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        PlatRegisterApi api = new PlatRegisterApi();
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    public static void sendSmsCode(String username, int type, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        // type goes to the PlatCodeApi constructor rather than into the body.
        PlatCodeApi api = new PlatCodeApi(type);
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    public static void checkVerifyCode(String username, String code, Callback<Void> callback) {
        // Sends the username and code without a password, using the reset-password check request.
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_V_CODE, code);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        PlatResetPswCheckApi api = new PlatResetPswCheckApi();
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    public static void resetPassword(String username, String password, String code, Callback<Void> callback) {
        // Sends the new password together with the code. Nothing here links this call to an
        // earlier checkVerifyCode; they are separate requests.
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD_ALT, password);
        params.put(KEY_V_CODE, code);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        PlatResetPswApi api = new PlatResetPswApi();
        api.addBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 转换成分
     *
     * @param amount 金额
     * @return 以分为单位
     */
    private static String toCents(String amount) {
        // new BigDecimal parses the exact decimal text, so "0.1" stays 0.1 with no binary
        // rounding. A null argument throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        BigDecimal money = new BigDecimal(amount);
        BigDecimal cents = money.multiply(new BigDecimal(100));
        // Rounds half up to whole cents, so "1.005" gives 100.500 and then 101. intValue keeps
        // only the low 32 bits, so values above Integer.MAX_VALUE cents wrap around.
        return String.valueOf(cents.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }

    /**
     * Public way to get the same common-plus-user map the request methods build, using the context
     * held by SdkUtils instead of a parameter.
     */
    public static Map<String, Object> buildCurrentUserParams() {
        return addUserParams(SdkUtils.getContext(), buildCommonParams(SdkUtils.getContext()));
    }

    /**
     * 设置当前用户参数
     *
     * @param context 程序上下文
     * @return 修改后的map
     */
    private static Map<String, Object> buildUserParams(Context context) {
        // Passing null makes addUserParams create a new TreeMap that holds only the three user
        // fields.
        return addUserParams(context, null);
    }

    /**
     * Adds the user id, open id and session id from the global data's user record and returns the
     * same map, creating a TreeMap when params is null. The user id is converted with
     * String.valueOf; the other two are put as returned.
     */
    private static Map<String, Object> addUserParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }

        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_USER_ID, String.valueOf(globalData.getUserData().getUserId()));
        params.put(KEY_OPEN_ID, globalData.getUserData().getOpenId());
        params.put(KEY_SESSION_ID, globalData.getUserData().getSessionId());
        return params;
    }

    /**
     * 构建通用参数
     *
     * @param context 程序上下文
     * @return 新建的map
     */
    private static Map<String, Object> buildCommonParams(Context context) {
        // Passing null gives a fresh TreeMap, so every request starts from its own map, and keys
        // iterate in alphabetical order.
        return addCommonParams(context, null);
    }

    /**
     * 设置通用参数
     *
     * @param context 程序上下文
     * @return 修改后的map
     */
    private static Map<String, Object> addCommonParams(Context context, Map<String, Object> params) {
        // A supplied map is filled in place and returned, so entries it already holds under these
        // keys are overwritten.
        if (params == null) {
            params = new TreeMap<>();
        }

        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_APP_ID, globalData.getAppId());
        params.put(KEY_PACKET_ID, globalData.getPacketId());
        params.put(KEY_GAME_VERSION, DeviceInfo.getAppVersionName(context));
        params.put(KEY_GAME_VERSION_CODE, String.valueOf(DeviceInfo.getAppVersionCode(context)));
        // sdkversionid is a fixed number sent as a string, not read from any build data.
        params.put(KEY_SDK_VERSION_ID, String.valueOf(503));
        params.put(KEY_SYS_VERSION, DeviceInfo.getSysVersionName());
        params.put(KEY_PLAT, DeviceInfo.getPlatformCode());
        params.put(KEY_LANGUAGE, String.valueOf(SdkUtils.getLanguage(context)));
        // imei, imsi and mac are always empty here; login, pay and rebindThirdAccount overwrite
        // imsi afterwards.
        params.put(KEY_IMEI, "");
        params.put(KEY_IMSI, "");
        params.put(KEY_MAC, "");
        params.put(KEY_MODEL, DeviceInfo.getModel());
        params.put(KEY_DEVICE_CODE, DeviceInfo.getAndroidId(context));
        // The advertising id is the value SdkUtils saved earlier, not a fresh lookup in this
        // method.
        params.put(KEY_AD_ID, SdkUtils.getSavedAdId(context));
        params.put(KEY_COUNTRY, CountryUtil.getLocalCountry());
        params.put(KEY_CHANNEL_TYPE, SdkCore.getConfigFlag(context));
        // The AppsFlyer uid comes from the shared AppsFlyerManager instance.
        params.put(KEY_AF_ID, AppsFlyerManager.getInstance().getAppsFlyerUid(context));
        params.put(KEY_GAME_AREA_ID, globalData.getGameAreaId());
        params.put(KEY_BIZ_CENTER, globalData.getBizCenter());
        return params;
    }

    /**
     * Digests the app id and the sign key joined by a vertical bar, so app id "a" and key "k" give
     * the digest of "a|k". Both values come from the same global data the common params read.
     */
    private static String buildSign(Context context) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        String x = globalData.getAppId() + "|" + globalData.getSignKey();
        return DigestUtil.digest(x);
    }

    /**
     * Always passes true, so the task goes to the shared executor through runMaybeAsync.
     */
    private static void runInBackground(Runnable task) {
        runMaybeAsync(task, true);
    }

    /**
     * A null task is ignored. With async true the task goes to ExecutorManager's executor; with
     * false it runs on the calling thread before this method returns.
     */
    private static void runMaybeAsync(Runnable task, boolean async) {
        if (task == null) {
            return;
        }
        if (async) {
            ExecutorManager.getExecutor().execute(task);
        } else {
            task.run();
        }
    }
}
