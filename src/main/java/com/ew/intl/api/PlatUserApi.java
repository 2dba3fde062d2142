/*
 * Shared base for account requests whose response carries a username and token: parseDataString
 * hands the data string to parseUserData, and subclasses supply only the endpoint and log tag.
 */
package com.ew.intl.api;

import com.ew.intl.bean.PlatUserData;
import com.ew.intl.util.JsonUtil;

import org.json.JSONObject;

abstract class PlatUserApi extends DataApi<PlatUserData> {

    @Override
    protected PlatUserData parseDataString(String dataString)
            throws Exception {
        return parseUserData(dataString);
    }

    /**
     * A non-JSON string makes the JSONObject constructor throw, and the exception propagates to
     * the caller.
     */
    protected PlatUserData parseUserData(String dataString)
            throws Exception {
        JSONObject jsonObject = new JSONObject(dataString);
        PlatUserData result = new PlatUserData();
        // 账号
        result.setAccount(JsonUtil.getString(jsonObject, "username"));
        // token
        result.setToken(JsonUtil.getString(jsonObject, "token"));
        return result;
    }
}
