/*
 * Login-style request whose JSON response becomes a UserData. parseUser reads identity, session
 * fields, binding flags and a per-platform map, and handleResult routes the result through
 * onLoginSuccess. That method stores it in the shared GlobalData, persists the cache, tags
 * AppsFlyer with the open id and clears cached game info before BaseApi handles it. On error,
 * stored user data is wiped only when the instance was built with clearOnError, and then BaseApi
 * handles the error.
 */
package com.ew.intl.api;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.ThirdPlatformInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkCore;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.ExError;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class UserApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("UserApi");
    /**
     * Set once in the constructor; when true, handleError clears the stored user data before the
     * base error handling runs.
     */
    protected final boolean clearOnError;

    public UserApi(int mode, boolean clearOnError) {
        super(mode);
        this.clearOnError = clearOnError;
    }

    @Override
    protected String getCacheKey() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void handleResult(Object data) {
        onLoginSuccess((UserData) data);
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseUser(data);
    }

    /**
     * The switching flag and user data are set on GlobalData before saveCache, so the persisted
     * cache holds the new user. super.handleResult runs last, only after local state is updated.
     */
    protected void onLoginSuccess(UserData d) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        globalData.setSwitchingAccount(false);
        globalData.setUserData(d);
        DataManager.getInstance().saveCache(mCtx);
        // 设置appsflyer的用户标识
        AppsFlyerLib.getInstance().setCustomerUserId(d.getOpenId());
        //清除缓存
        SdkCore.getInstance().clearGameInfo();
        super.handleResult(d);
    }

    @Override
    protected void handleError(ExError error) {
        if (clearOnError) {
            DataManager.getInstance().clearUserData(mCtx);
        }
        super.handleError(error);
    }

    protected UserData parseUser(JSONObject data) throws Exception {
        UserData userData = new UserData();
        userData.setUserId(JsonUtil.getLong(data, "userid"));
        userData.setUsername(JsonUtil.getString(data, "username"));
        userData.setPsw(JsonUtil.getString(data, "password"));
        userData.setOpenId(JsonUtil.getString(data, "openid"));
        userData.setSign(JsonUtil.getString(data, "sign"));
        userData.setToken(JsonUtil.getString(data, "token"));
        userData.setSessionId(JsonUtil.getString(data, "sessionid"));
        userData.setExtra(JsonUtil.getString(data, "serverflag"));
        userData.setTimeStamp(JsonUtil.getLong(data, "timestamp"));
        // A loginflag of 0 marks a new user; any other value marks an existing one.
        userData.setNewUser(JsonUtil.getInt(data, "loginflag") == 0);
        userData.setInheritanceCode(JsonUtil.getString(data,"inheritancecode"));
        // Binding flags are true only when the field equals exactly 1; 0, 2 or any other value
        // reads as not bound.
        userData.setBoundGoogle(JsonUtil.getInt(data, "gpflag") == 1);
        userData.setBoundFacebook(JsonUtil.getInt(data, "fbflag") == 1);
        userData.setBoundTwitter(JsonUtil.getInt(data, "twflag") == 1);
        userData.setBoundLine(JsonUtil.getInt(data, "lineflag") == 1);
        userData.setBoundApple(JsonUtil.getInt(data, "apflag") == 1);
        userData.setBoundNaver(JsonUtil.getInt(data, "naverflag") == 1);
        userData.setBoundOneStore(JsonUtil.getInt(data, "onestorelag") == 1);// 绑定One store
        userData.setBoundPlatAccount(JsonUtil.getInt(data, "platflag") == 1);// 绑定平台
        userData.setBoundHuaWei(JsonUtil.getInt(data, "hwflag") == 1);
        userData.setPlatAccount(JsonUtil.getString(data, "platuser"));
        userData.setThirdPlatformInfos(parseThirdPlatforms(data));
        return userData;
    }

    /**
     * Returns an empty map, not null, when "tinfolist" is absent or empty. Entries are keyed by
     * type, so a later element with the same type replaces an earlier one; for example, two
     * entries of type 3 leave only the second.
     */
    private Map<Integer, ThirdPlatformInfo> parseThirdPlatforms(JSONObject data) {
        Map<Integer, ThirdPlatformInfo> map = new HashMap<>();
        JSONArray array = JsonUtil.getJsonArray(data, "tinfolist");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                int type = JsonUtil.getInt(obj, "type");
                int flag = JsonUtil.getInt(obj, "flag");
                String un = JsonUtil.getString(obj, "un");
                ThirdPlatformInfo info = new ThirdPlatformInfo(type, flag, un);
                map.put(type, info);
            }
        }
        return map;
    }

}
