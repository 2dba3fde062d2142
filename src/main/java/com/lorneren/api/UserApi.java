/*
 * Maps a login response to InnerUserData and keeps the stored user in step with the outcome of the
 * call. On success the user is put in the global data, saved and first open is marked done, all
 * before the base callback runs. On failure the stored user is wiped before the base callback
 * runs. Both paths use the DataManager singleton through mCtx.
 */
package com.lorneren.api;

import com.lorneren.common.DataManager;
import com.lorneren.bean.InnerUserData;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;

import org.json.JSONObject;

class UserApi extends BaseApi {
    private static final String TAG = LogUtils.makeLogTag("UserApi");

    public UserApi(int type) {
        super(type);
    }

    @Override
    protected String getApiName() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseUserData(data);
    }

    @Override
    protected void notifySuccess(Object data) {
        // The cast matches the type that parseData returns in this class.
        saveUserData((InnerUserData) data);
    }

    /**
     * The order matters: the user is set and saved before super.notifySuccess. Code running in
     * that callback that reads DataManager therefore already sees the new user.
     */
    protected void saveUserData(InnerUserData data) {
        DataManager.getInstance().getGlobalData(mCtx).setUserData(data);
        DataManager.getInstance().saveToStorage(mCtx);
        SdkUtils.markFirstOpenDone(mCtx);
        super.notifySuccess(data);
    }

    @Override
    protected void notifyFailure(ErrorInfo error) {
        // clearUserData also saves, so a failed login leaves no earlier user in storage either.
        DataManager.getInstance().clearUserData(mCtx);
        super.notifyFailure(error);
    }

    protected InnerUserData parseUserData(JSONObject data) throws Exception {
        InnerUserData user = new InnerUserData();
        user.setOpenId(JsonUtils.getString(data, "openid"));
        user.setChannelUid(JsonUtils.getString(data, "channeluserid"));
        user.setUsername(JsonUtils.getString(data, "username"));
        user.setSign(JsonUtils.getString(data, "sign"));
        user.setToken(JsonUtils.getString(data, "token"));
        user.setExtra(JsonUtils.getString(data, "extstr"));
        user.setTimestamp(JsonUtils.getLong(data, "timestamp"));
        // areaId is not read from the response. It is taken from DomainManager's current CP area
        // id when the response is parsed.
        user.setAreaId(DomainManager.getInstance().getCpAreaId());
        return user;
    }

}
