/*
 * Requests the area assignment that is needed before activation. BaseApi drives the call and asks
 * this subclass for four things: the API name, the domain to send to, the key and how to turn the
 * response data into ServerData. The domain comes from the configured biz center group, and the
 * key is the stored global sign key passed through SignKeyUtils. The three ids that come back fill
 * the result through chained setters.
 */
package com.lorneren.api;

import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.ServerData;
import com.lorneren.common.DataManager;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SDKConfigs;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.SignKeyUtils;

import org.json.JSONObject;

/**
 * 区服查询: the game area and biz center of a "global" configuration, asked before activation.
 */
class ServerApi extends BaseApi<ServerData> {

    private static final String TAG = LogUtils.makeLogTag("ServerApi");

    public ServerApi(int protocolVersion) {
        super(protocolVersion);
    }

    @Override
    protected String getApiName() {
        // "area" is used both as the API name and as the key for the domain lookup in
        // getDomainList.
        return "area";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The biz center is what this request answers, so the domain is looked up in the group named
     * by the setting ("global") rather than through DomainManager.getBizCenter.
     */
    @Override
    protected DomainInfo getDomainList() {
        DomainInfo domainInfo = DomainManager.getInstance().findDomainInfo(SDKConfigs.getInstance().getBizCenter(), getApiName());
        // A missing entry yields a DomainInfo built from an empty string and null, so this method
        // never returns null.
        return domainInfo == null ? new DomainInfo("", null) : domainInfo;
    }

    @Override
    protected String getKey() {
        // Sent before the activation, so no activation key exists yet.
        return SignKeyUtils.decodeSignKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected ServerData parseData(JSONObject dataJson) throws Exception {
        return parseServerData(dataJson);
    }

    protected ServerData parseServerData(JSONObject dataJson) throws Exception {
        // Each setter returns the bean, so the three string fields are read and set in one chained
        // expression.
        return new ServerData()
                .setGameAreaId(JsonUtils.getString(dataJson, "gameareaid"))
                .setCpAreaId(JsonUtils.getString(dataJson, "cpareaid"))
                .setBizCenter(JsonUtils.getString(dataJson, "bizcenter"));
    }
}
