/*
 * Performs the init (activation) request: POSTs to each "init" domain with the app id appended as
 * a requestid query suffix, and signs it with the decoded sign key held in global data. On success
 * the response's "content" field becomes the KeyInfo that BaseApi.getKey uses for later requests.
 * The activation flag is also cached and global data saved before the callback is posted. At most
 * three attempts are made.
 */
package com.lorneren.api;

import com.lorneren.common.DataManager;
import com.lorneren.bean.KeyInfo;
import com.lorneren.bean.NoticeContent;
import com.lorneren.core.SdkUtils;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.SignKeyUtils;

import org.json.JSONObject;

/**
 * 激活接口
 */
class ActivationApi extends BaseApi<NoticeContent> {


    private static final String TAG = LogUtils.makeLogTag("ActivationApi");

    public ActivationApi(int protocolVersion) {
        super(protocolVersion);
    }

    @Override
    protected String getRequestSuffix() {
        return "?requestid=" + DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getAppId();
    }


    @Override
    protected String getKey() {
        // Uses the sign key rather than KeyInfo, because KeyInfo is only filled in once an init
        // succeeds.
        return SignKeyUtils.decodeSignKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiName() {
        return "init";
    }



    @Override
    protected int getMaxRetry() {
        return 3;
    }

    @Override
    protected void notifySuccess(NoticeContent result) {
        // Runs inside the try block of BaseApi.parseResponse, so an exception thrown here is
        // reported as ERROR_JSON_PARSE instead of a success.
        CacheUtils.put("activation", "1");
        // The answered content is the key of the requests after init (BaseApi.getKey).
        DataManager.getInstance().getGlobalData(mCtx).setKeyInfo(new KeyInfo(result.getContent()));
        DataManager.getInstance().saveToStorage(mCtx);
        super.notifySuccess(result);
    }

    @Override
    protected NoticeContent parseData(JSONObject dataJson) throws Exception {
        return parseActivation(dataJson);
    }

    /**
     * Reads "content" from the top level of the whole decrypted response, because
     * BaseApi.parseResponse passes the full body rather than a data sub-object.
     */
    protected NoticeContent parseActivation(JSONObject dataJson) throws Exception {
        NoticeContent content = new NoticeContent();
        content.setContent(JsonUtils.getString(dataJson, "content"));
        return content;
    }
}
