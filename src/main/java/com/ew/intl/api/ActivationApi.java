/*
 * Activation request over BaseApi, using the "init" cache key and a max retry count of 3. The URL
 * suffix carries the app id as requestid, and the signing key is decoded from the stored sign key.
 * The response's "content" field becomes a TextContent, and an "activation" analytics event is
 * tracked before BaseApi handles the result.
 */
package com.ew.intl.api;

import com.ew.intl.bean.TextContent;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

class ActivationApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("ActivationApi");

    public ActivationApi(int mode) {
        super(mode);
    }

    @Override
    protected String getCacheKey(){
        return "init";
    }

    @Override
    protected int getMaxRetryCount() {
        return 3;
    }

    @Override
    protected String getDomainSuffix() {
        return "?requestid=" + DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getAppId();
    }

    @Override
    protected String getKey() {
        return DigestUtil.decodeKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void handleResult(Object data) {
        // The cast assumes parseData returned a TextContent; any other object would throw
        // ClassCastException here.
        deliverResult((TextContent) data);
    }

    protected void deliverResult(TextContent d) {
        Analytics.track("activation", "1");
        super.handleResult(d);
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseActivation(data);
    }

    protected TextContent parseActivation(JSONObject data) throws Exception {
        TextContent activation = new TextContent();
        activation.setContent(JsonUtil.getString(data, "content"));
        return activation;
    }

}
