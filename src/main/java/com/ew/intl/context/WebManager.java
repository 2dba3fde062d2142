/*
 * Builds the customer-service link by appending an app id and an encrypted userinfo value to the
 * base URL from the cached init data. getUserInfo gathers account, role, locale and device fields
 * into a key-sorted map, and buildQueryString flattens that map into key=value pairs joined by &.
 * encrypt then passes that text through CryptoUtil, using a key taken from the init data content.
 * The class holds no state, and each call reads GlobalData again from DataManager.
 */
package com.ew.intl.context;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.DeviceInfo;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class WebManager {
    private static final String TAG = Logger.makeLogTag("WebManager");

    /**
     * 获取客服链接，链接中附带加密后的用户信息
     */
    public static String getCustomServiceUrl(Context context, EwGameInfo gameInfo) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        String url = data.getInitData().getCsUrl();
        try {
            // Only one trailing slash is removed, so that the query attaches directly to the path:
            // ".../cs/" becomes ".../cs?appid=...".
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            sb.append("appid=").append(data.getAppId()).append("&");
            // getUserInfo can throw while URL-encoding. If it does, the catch below returns the
            // base URL without any query.
            sb.append("userinfo=").append(getUserInfo(context, gameInfo));
            String result = sb.toString();
            Logger.d(TAG, "csUrl: " + result);
            return result;

        } catch (Exception e) {
            Logger.w(TAG, "getCustomServiceUrl: error: ", e);
        }
        // By this point url has already been trimmed. A null csUrl makes endsWith throw inside the
        // try block, so this line returns "" in that case.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * 拼接用户信息参数并加密
     */
    private static String getUserInfo(Context context, EwGameInfo gameInfo) throws Exception {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        boolean isLoggedIn = DataManager.getInstance().isLoggedIn(context);
        UserData userData = data.getUserData();
        // Because the keys are sorted, the plaintext always begins
        // "adid=...&appserverid=...&channeltype=..." whatever order the put calls run in.
        Map<String, String> params = new TreeMap<>(); // 参数按key排序
        // A logged-in user sends the live session. Otherwise the last saved account is used with
        // an empty sessionid, and all three fields are "" when no account was saved.
        if (isLoggedIn) {
            params.put("username", userData.getUsername()); // 用户名
            params.put("openid", userData.getOpenId()); // 账号ID
            params.put("sessionid", userData.getSessionId()); // 应该是登录的 token
        } else {
            AccountInfo ai = SdkUtils.getLastAccountInfo(context);
            params.put("username", ai == null ? "" : ai.getUsername());
            params.put("openid", ai == null ? "" : ai.getOpenId());
            params.put("sessionid", ""); // 没登录的话 token 应该为空
        }
        // A null gameInfo still sends these four keys, with empty values, so the key set stays the
        // same across calls.
        params.put("appserverid", gameInfo == null ? "" : gameInfo.getServerId());
        params.put("servername", gameInfo == null ? "" : gameInfo.getServerName());
        params.put("roleid", gameInfo == null ? "" : gameInfo.getRoleId());
        params.put("rolename", gameInfo == null ? "" : gameInfo.getRoleName());
        params.put("iosflag", "0");
        params.put("language", String.valueOf(SdkUtils.getLanguage(context))); // 客户端语言
        params.put("countrycode", CountryUtil.getLocalCountry()); // 国家码
        params.put("channeltype", SdkCore.getConfigFlag(context));
        params.put("gamename", DeviceInfo.getAppVersionName(context));
        params.put("gameversion", DeviceInfo.getAppVersionName(context)); // 游戏的版本名
        params.put("gameversioncode", String.valueOf(DeviceInfo.getAppVersionCode(context))); // 游戏版本号
        params.put("sdkversionid", String.valueOf(503)); // 当前SDK版本号
        params.put("sysversion", DeviceInfo.getSysVersionName()); // 客户端系统版本
        params.put("devicecode", DeviceInfo.getAndroidId(context)); // 设备唯一标识码
        params.put("adid", SdkUtils.getSavedAdId(context)); // 使用谷歌广告ID
        params.put("model", DeviceInfo.getModel()); // 设备型号
        params.put("resolution", DeviceInfo.getScreenResolution(context));

        String src = buildQueryString(params);
        // If encryption fails, encrypt returns "" instead of throwing, so the link still carries
        // "userinfo=" with an empty value.
        String enc = encrypt(src, data.getInitData().getContent()); // 密钥来自初始化数据
        Logger.d(TAG, "getUserInfo: src length: " + src.length());
        Logger.d(TAG, "getUserInfo: enc: " + enc);
        return enc;
    }

    /**
     * Each value is form-encoded as UTF-8, so a space becomes "+". Values that StringUtils.isEmpty
     * reports as empty become a bare "key=". For example, {a="x y", b=""} gives "a=x+y&b=". A null
     * or empty map gives "".
     */
    private static String buildQueryString(Map<String, String> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey()).append("=");
            if (StringUtils.isEmpty(entry.getValue())) {
                sb.append(""); // 空参数
            } else {
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            sb.append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1); // 去掉尾部多余&
        }
        return sb.toString();
    }

    /**
     * Any exception from CryptoUtil is logged and turned into "". This keeps encryption errors out
     * of getUserInfo's throws path.
     */
    private static String encrypt(String src, String key) {
        try {
            return CryptoUtil.encrypt(src, key);
        } catch (Exception e) {
            Logger.w(TAG, "encrypt error: ", e);
        }
        return "";
    }
}
