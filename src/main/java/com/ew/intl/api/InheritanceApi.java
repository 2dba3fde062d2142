/*
 * Handles the reply to an account-inheritance request: it parses the returned username and
 * inheritance code, writes the code into the cached user data, persists the cache, and only then
 * passes the result to BaseApi. An error that arrives without a message gets a localized fallback
 * text before it reaches the base handler.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.bean.InheritanceCodeInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.ExError;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;

import org.json.JSONObject;

class InheritanceApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("InheritanceApi");

    public InheritanceApi(int apiType) {
        super(apiType);
    }

    /**
     * Uses the "login" cache key, the same one LogoutApi uses.
     */
    @Override
    protected String getCacheKey() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseUserInfo(data);
    }

    @Override
    protected void handleResult(Object data) {
        // The cast holds because parseData always returns an InheritanceCodeInfo.
        InheritanceCodeInfo accountInfo = (InheritanceCodeInfo) data;
        saveUserInfo(accountInfo);
    }

    /**
     * Reads the existing user data, changes only its inheritance code and writes it back, so every
     * other field is kept and the parsed username is not stored. The cache is saved before
     * super.handleResult, so the change is already persisted when the result is handed on.
     */
    protected void saveUserInfo(InheritanceCodeInfo data) {
        UserData preData = DataManager.getInstance().getUserData(mCtx);
        preData.setInheritanceCode(data.getInheritanceCode());
        DataManager.getInstance().getGlobalData(mCtx).setUserData(preData);
        DataManager.getInstance().saveCache(mCtx);
        super.handleResult(data);
    }

    @Override
    protected void handleError(ExError error) {
        // Keeps the original code but replaces a null or empty message with the
        // ew_error_inheritance_set_fail resource text.
        if(TextUtils.isEmpty(error.getMsg())) {
            error = new ExError(error.getCode(), ResourceUtil.getString(mCtx,
                    "ew_error_inheritance_set_fail"));
        }
        super.handleError(error);
    }

    protected InheritanceCodeInfo parseUserInfo(JSONObject dataJson) throws Exception {
        InheritanceCodeInfo account = new InheritanceCodeInfo();
        account.setUsername(JsonUtil.getString(dataJson, "username"));
        account.setInheritanceCode(JsonUtil.getString(dataJson, "inheritancecode"));

        return account;
    }

}
