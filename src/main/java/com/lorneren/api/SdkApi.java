/*
 * Builds the body of each server request and starts the matching BaseApi subclass with the
 * caller's callback; no method returns a result itself. Every call starts from buildCommonParams,
 * which puts app, package, device, language, channel and area data into a TreeMap. Calls for a
 * logged-in user add openid and token through buildUserParams, and calls tied to a role add its
 * server and role fields through addRoleParams. Each protocol number appears twice, in the API
 * constructor and in the protocol field, and the two are kept equal. The requests after init use
 * the key that activate brings back, and user requests read the user stored by login, so those run
 * first.
 */
package com.lorneren.api;

import android.app.Activity;
import android.content.Context;

import com.lorneren.BuildConfig;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.common.DataManager;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.core.SuperSdkCore;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.DeviceUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * The server requests of the L layer. Each one builds its body, hands it to the request class and
 * runs it off the calling thread; the result reaches the raw ResponseCallback on the main thread.
 *
 * <p>Every request is a POST of the BaseApi envelope: headers "prot" (the protocol below), "aid"
 * (app id), "sver" 504 and "Accept-Language"; the form body (keys sorted, values URL-encoded) is
 * encrypted with CryptoUtils; the answer is encrypted with the same key and reads
 * {"status":200,"errorMsg":"","meta":{"tid":".."}, ...fields at top level}, or on failure
 * {"status":<not 200>,"error":<code>,"errorMsg":"..","type":<1 = offer customer service>}.
 *
 * <pre>
 * request        prot    domain id / suffix          key                  fields sent (besides the common ones)                     fields read
 * activate       200001  init  ?requestid=&lt;appid&gt;  decoded sign key     -                                                         content (the key of the requests after init)
 * initSdk        200002  init  ?requestid=&lt;appid&gt;  decoded sign key     -                                                         merid, channelappid, channelappkey, channelextra, content, linkid, h5url,
 *                                                                                                                                      loginurl, payurl, logflag, traceflag, updatetype (0 none), updateurl,
 *                                                                                                                                      updatecontent, updatepackage, noticetype (0 none), noticeurl, noticecount,
 *                                                                                                                                      popups [{poptype 1|2, list [{id, actionType, title, imgUrl, url}]}]
 * queryServers   200003  area (group of the          decoded sign key     -                                                         gameareaid, cpareaid, bizcenter
 *                        EW_BIZ_CENTER setting)
 * login          200004  login                       activation content   channelopenid, channelusername, channeltoken,             openid (non-empty), channeluserid, username, sign, token, extstr, timestamp
 *                                                                         channelextra, channeltimestamp
 * collectEvent   200005  login                       activation content   +user, eventtype, extra, +role                            -
 * share          200006  login                       activation content   +user, type, shareplatform, tag                           type, shareplatform, tag, title, text, imageurl, shareurl
 * queryProducts  200007  pay                         activation content   +user, cpproductids (comma list)                          products [{productid (store id), cpproductid, price, currency}]
 * pay            200008  pay                         activation content   +user, cpproductid, productname, price, currency,         ordernum, price, currency, productid (store id)
 *                                                                         localprice, localcurrency, cporder, extra, sign, +role
 *
 * common: protocol, appid, packetid, sdkversionid (504), gameversion, gameversioncode, sysversion, plat (1),
 *         model, devicecode, adid, language, countrycode, channelid, gameareaid
 * +user:  openid, token (of the L login)
 * +role:  serverid, servername, roleid, rolename, rolelevel, viplevel
 * decoded sign key: SignKeyUtils.decodeSignKey(sign key of init); activation content: GlobalData.getKeyInfo().getKey()
 * </pre>
 */
public class SdkApi {

    /**
     * Body keys shared by several builders; the rest are written inline.
     */
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_TOKEN = "token";

    /**
     * 激活; its answer is the key of the requests after init (ActivationApi stores it).
     */
    public static void activate(Context context, ResponseCallback callback) {
        // 200001 is given both to the constructor, which sets the prot header, and to the body's
        // protocol field.
        ActivationApi api = new ActivationApi(200001);
        api.putBodyParams(buildCommonParams(context, 200001));
        // setCallback returns the api, so execute chains on it; the outcome arrives only through
        // callback.
        api.setCallback(callback).execute();
    }

    /**
     * 初始化; delivers InnerInitData, which InitApi also stores in GlobalData.
     */
    public static void initSdk(Context context, ResponseCallback callback) {
        InitApi api = new InitApi(200002);
        // Only the common params are sent: init, like activation, runs before any login, so there
        // is no user to send.
        api.putBodyParams(buildCommonParams(context, 200002));
        api.setCallback(callback).execute();
    }

    /**
     * 查询区服; delivers ServerData.
     */
    public static void queryServers(Context context, ResponseCallback callback) {
        ServerApi api = new ServerApi(200003);
        api.putBodyParams(buildCommonParams(context, 200003));
        api.setCallback(callback).execute();
    }

    /**
     * 登录 with the channel's user; delivers InnerUserData, which UserApi also stores.
     */
    public static void login(Context context, ChannelUserInfo userInfo, ResponseCallback callback) {
        // Login starts from the common params, not buildUserParams, since the L user is what it
        // returns.
        Map<String, Object> params = buildCommonParams(context, 200004);
        // Each channel field goes through nullToEmpty, so an unset one is sent as an empty string.
        params.put("channelopenid", StringUtils.nullToEmpty(userInfo.getOpenId()));
        params.put("channelusername", StringUtils.nullToEmpty(userInfo.getUsername()));
        params.put("channeltoken", StringUtils.nullToEmpty(userInfo.getToken()));
        params.put("channelextra", StringUtils.nullToEmpty(userInfo.getExtra()));
        // The timestamp is sent as the decimal text of the number the channel reports.
        params.put("channeltimestamp", String.valueOf(userInfo.getTimestamp()));

        // UserApi stores the returned user as well as passing it to the callback.
        UserApi api = new UserApi(200004);
        api.putBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 上报角色事件; delivers null.
     */
    public static void collectEvent(Context context, CollectInfo collectInfo, ResponseCallback callback) {
        // Before login, buildUserParams sends an empty openid and token.
        Map<String, Object> params = buildUserParams(context, 200005);
        // The event type goes as the decimal text of its number.
        params.put("eventtype", String.valueOf(collectInfo.getEventType()));
        params.put("extra", StringUtils.nullToEmpty(collectInfo.getExtra()));
        // Role fields are added only when the info carries game info; otherwise those keys are
        // absent.
        addRoleParams(params, collectInfo.getGameInfo());

        CollectDataApi api = new CollectDataApi(200005);
        api.putBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 分享; delivers ShareInfo.
     */
    public static void share(Activity activity, ShareConfig shareConfig, ResponseCallback callback) {
        // The activity is used here only as the context for the common and user params.
        Map<String, Object> params = buildUserParams(activity, 200006);
        // Only type, platform and tag are sent; the title, text, image and share urls come back in
        // the answer.
        params.put("type", String.valueOf(shareConfig.getType()));
        params.put("shareplatform", String.valueOf(shareConfig.getPlatform()));
        params.put("tag", StringUtils.nullToEmpty(shareConfig.getTag()));

        ShareApi api = new ShareApi(200006);
        api.putBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 查询商品; cpProductIds is a comma list. Delivers Map&lt;store product id, ProductDetail2&gt;.
     */
    public static void queryProducts(Context context, String cpProductIds, ResponseCallback callback) {
        Map<String, Object> params = buildUserParams(context, 200007);
        // The comma list goes as one string, such as "a,b,c", and null goes as an empty string.
        params.put("cpproductids", StringUtils.nullToEmpty(cpProductIds));

        ProductListApi api = new ProductListApi(200007);
        api.putBodyParams(params);
        api.setCallback(callback).execute();
    }

    /**
     * 下单; delivers PaymentInfo.
     */
    public static void pay(Context context, PayConfig config, ResponseCallback callback) {
        // pay sends the CP product, its price and currency both as configured and as local values,
        // the CP order with its sign and extra, then the role.
        Map<String, Object> params = buildUserParams(context, 200008);
        params.put("cpproductid", StringUtils.nullToEmpty(config.getProductId()));
        params.put("productname", StringUtils.nullToEmpty(config.getProductName()));
        params.put("price", StringUtils.nullToEmpty(config.getPrice()));
        params.put("currency", StringUtils.nullToEmpty(config.getCurrency()));
        params.put("localprice", StringUtils.nullToEmpty(config.getLocalPrice()));
        params.put("localcurrency", StringUtils.nullToEmpty(config.getLocalCurrency()));
        params.put("cporder", StringUtils.nullToEmpty(config.getCpOrder()));
        params.put("extra", StringUtils.nullToEmpty(config.getExtra()));
        params.put("sign", StringUtils.nullToEmpty(config.getSign()));
        // Without game info the order carries no role keys.
        addRoleParams(params, config.getGameInfo());

        // OrderApi is built with the same 200008 as the body; its answer is the server order to
        // buy through the store.
        OrderApi api = new OrderApi(200008);
        api.putBodyParams(params);
        api.setCallback(callback).execute();
    }

    private static Map<String, Object> buildCommonParams(Context context, int protocol) {
        // A TreeMap keeps the keys in alphabetical order, matching the sorted form body of the
        // envelope.
        Map<String, Object> params = new TreeMap<>();
        // GlobalData supplies the app id and packet id; nullToEmpty turns unset ones into empty
        // strings.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(KEY_PROTOCOL, String.valueOf(protocol));
        params.put("appid", StringUtils.nullToEmpty(globalData.getAppId()));
        params.put("packetid", StringUtils.nullToEmpty(globalData.getPacketId()));
        // The SDK code comes from BuildConfig, the same 504 the envelope sends in its sver header.
        params.put("sdkversionid", String.valueOf(BuildConfig.SDK_CODE));
        params.put("gameversion", StringUtils.nullToEmpty(DeviceUtils.getAppVersionName(context)));
        params.put("gameversioncode", String.valueOf(DeviceUtils.getAppVersionCode(context)));
        params.put("sysversion", StringUtils.nullToEmpty(DeviceUtils.getSysVersionName()));
        // plat is the fixed value 1 for every request.
        params.put("plat", "1");
        params.put("model", StringUtils.nullToEmpty(DeviceUtils.getModel()));
        params.put("devicecode", StringUtils.nullToEmpty(DeviceUtils.getDeviceId(context)));
        params.put("adid", StringUtils.nullToEmpty(SdkUtils.getAdId(context)));
        // language is turned to text with String.valueOf rather than passed through nullToEmpty.
        params.put("language", String.valueOf(SdkUtils.getLanguage(context)));
        params.put("countrycode", StringUtils.nullToEmpty(LanguageUtils.getLocalCountry()));
        // channelid is stored as getChannelId returns it, without nullToEmpty.
        params.put("channelid", SuperSdkCore.getInstance().getChannelId(context));
        // The area id from DomainManager is sent even on init calls; an unset one goes as an empty
        // string.
        params.put("gameareaid", StringUtils.nullToEmpty(DomainManager.getInstance().getGameAreaId()));
        return params;
    }

    /**
     * The common params plus the user of the L login; empty before login.
     */
    private static Map<String, Object> buildUserParams(Context context, int protocol) {
        // Builds on the common params, so every user request also carries the app, device and area
        // data.
        Map<String, Object> params = buildCommonParams(context, protocol);
        // getUserData can be null before login; then openid and token are both sent as empty
        // strings.
        InnerUserData userData = DataManager.getInstance().getUserData(context);
        params.put(KEY_OPEN_ID, userData == null ? "" : StringUtils.nullToEmpty(userData.getOpenId()));
        params.put(KEY_TOKEN, userData == null ? "" : StringUtils.nullToEmpty(userData.getToken()));
        return params;
    }

    private static void addRoleParams(Map<String, Object> params, GameInfo gameInfo) {
        // A null game info leaves the six role keys out entirely; a present one sends each of
        // them, null ones as empty strings.
        if (gameInfo == null) {
            return;
        }
        params.put("serverid", StringUtils.nullToEmpty(gameInfo.getServerId()));
        params.put("servername", StringUtils.nullToEmpty(gameInfo.getServerName()));
        params.put("roleid", StringUtils.nullToEmpty(gameInfo.getRoleId()));
        params.put("rolename", StringUtils.nullToEmpty(gameInfo.getRoleName()));
        params.put("rolelevel", StringUtils.nullToEmpty(gameInfo.getRoleLevel()));
        params.put("viplevel", StringUtils.nullToEmpty(gameInfo.getVipLevel()));
    }
}
