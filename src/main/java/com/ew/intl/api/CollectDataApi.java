/*
 * Reports collected data through the base request flow and reuses the "login" domain cache;
 * parseCollectData always returns null, so a successful call delivers null to onSuccess.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * 数据上报
 */
class CollectDataApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("CollectDataApi");

    public CollectDataApi(int protocol) {
        super(protocol);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseCollectData(data);
    }

    protected Void parseCollectData(JSONObject data) throws Exception{
        return null;
    }

    @Override
    protected String getCacheKey(){
        return "login";
    }
}
