/*
 * Sends the "login" API request with all BaseApi defaults: encrypted query and body, decrypted
 * response, a single attempt, and the KeyInfo key stored by a successful activation.
 */
package com.lorneren.api;

import com.lorneren.util.LogUtils;

import org.json.JSONObject;

/**
 * 收集数据
 *
 */
class CollectDataApi extends BaseApi<Void> {

    private static final String TAG = LogUtils.makeLogTag("CollectDataApi");

    public CollectDataApi(int protocolVersion) {
        super(protocolVersion);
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
    protected Void parseData(JSONObject dataJson) throws Exception {
        return parseResponseData(dataJson);
    }

    /**
     * Returns null, so onSuccess receives null and only the reply's status decides the outcome.
     */
    protected Void parseResponseData(JSONObject dataJson) throws Exception {
        return null;
    }
}
