/*
 * Performs SDK initialization: the request carries the app id as requestid, is signed with a key
 * decoded from the stored sign key, and its reply is parsed into an InitData of service URLs,
 * update information and flags. On success the log switch is applied first, then the data and an
 * init-success flag go into global data and the cache is persisted before the result is passed to
 * BaseApi. It sets getMaxRetryCount to 3 and reports true from shouldRefreshDomains.
 */
package com.ew.intl.api;

import com.ew.intl.bean.InitData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class InitApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("InitApi");

    public InitApi(int apiType) {
        super(apiType);
    }

    @Override
    protected String getCacheKey() {
        return "init";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDomainSuffix() {
        // Takes the context from SdkUtils rather than mCtx; a stored app id of abc yields the
        // suffix ?requestid=abc.
        String appId = DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getAppId();
        return new StringBuilder().append("?requestid=").append(appId).toString();
    }

    @Override
    protected String getKey() {
        // The signing key is the stored sign key passed through DigestUtil.decodeKey, so init
        // depends on global data already holding that key.
        return DigestUtil.decodeKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected Object parseData(JSONObject jsonData) throws Exception {
        return parseInitData(jsonData);
    }

    @Override
    protected void handleResult(Object data) {
        InitData initData = (InitData) data;
        saveInitData(initData);
    }

    @Override
    protected boolean shouldRefreshDomains() {
        return true;
    }

    @Override
    protected int getMaxRetryCount() {
        return 3;
    }

    protected void saveInitData(InitData data) {
        LogUtils.setLogEnable(mCtx, data.isLogEnable());

        DataManager.getInstance().getGlobalData(mCtx).setInitData(data);
        // The init-success flag is set in memory and then written out by saveCache together with
        // the new InitData.
        DataManager.getInstance().getGlobalData(mCtx).setInitSuccess(true);
        DataManager.getInstance().saveCache(mCtx);
        super.handleResult(data);
    }

    protected InitData parseInitData(JSONObject dataJson) throws Exception {
        InitData initData = new InitData();
        initData.setContent(JsonUtil.getString(dataJson, "content"));
        initData.setLoginUrl(JsonUtil.getString(dataJson, "loginurl"));
        initData.setPayUrl(JsonUtil.getString(dataJson, "businessurl"));
        initData.setReportUrl(JsonUtil.getString(dataJson, "reporturl"));
        // Any nonzero updateflag means an update is offered.
        initData.setHasUpdate(JsonUtil.getInt(dataJson, "updateflag") != 0);
        initData.setUpdateContent(JsonUtil.getString(dataJson, "tipinfo"));
        initData.setUpdatePackage(JsonUtil.getString(dataJson, "packagename"));
        initData.setUaUrl(JsonUtil.getString(dataJson, "uaurl"));
        initData.setServiceEmail(JsonUtil.getString(dataJson, "serviceemail"));
        // logflag is inverted: 0 enables logging and any other value disables it.
        initData.setLogEnable(JsonUtil.getInt(dataJson, "logflag") == 0);
        initData.setCsUrl(JsonUtil.getString(dataJson, "csurl"));
        initData.setOfficialUrl(JsonUtil.getString(dataJson, "ofurl"));
        initData.setTwitterUrl(JsonUtil.getString(dataJson, "twurl"));
        initData.setTermUrl(JsonUtil.getString(dataJson, "termurl"));
        initData.setNaverOAuthUrl(JsonUtil.getString(dataJson, "nvinfourl"));
        initData.setLineUrl(JsonUtil.getString(dataJson, "lineurl"));
        initData.setNaverUrl(JsonUtil.getString(dataJson, "nvow"));
        // Defaults to 0 when showTrPmFlag is absent, so the option stays off unless the server
        // sends exactly 1.
        initData.setEnableWP(JsonUtil.getInt(dataJson, "showTrPmFlag", 0) == 1);
        initData.setPayProtocol(JsonUtil.getString(dataJson, "payprotocol"));
        // servicemsg holds a nested JSON object as a string; if it is missing or malformed the
        // exception is only logged, the Facebook URL stays unset and the rest of the init data is
        // still returned.
        try {
            JSONObject serviceJson = new JSONObject(JsonUtil.getString(dataJson, "servicemsg"));
            initData.setFacebookUrl(JsonUtil.getString(serviceJson, "servicefacebook"));
        } catch (Exception e) {
            LogUtils.w(TAG, "error: ",e);
        }
        return initData;
    }

}
