/*
 * Handles the logout reply: nothing in the response body is used, so parsing yields null, and on
 * success global state is marked logged out and the stored user data is cleared before that null
 * result is passed to BaseApi.
 */
package com.ew.intl.api;

import com.ew.intl.data.DataManager;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class LogoutApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("LogoutApi");

    public LogoutApi(int apiType) {
        super(apiType);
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
    protected Object parseData(JSONObject data) throws Exception {
        return parseLogout(data);
    }

    @Override
    protected void handleResult(Object data) {
        saveLogout((Void) data);
    }

    protected void saveLogout(Void data) {
        DataManager.getInstance().getGlobalData(mCtx).setLoggedOut(true);
        DataManager.getInstance().clearUserData(mCtx);
        super.handleResult(data);
    }

    protected Void parseLogout(JSONObject dataJson) throws Exception {
        // Always null, so the Void cast in handleResult cannot fail.
        return null;
    }

}
