/*
 * Runs the init request and turns its answer into InnerInitData. BaseApi takes the endpoint name,
 * URL suffix, key and retry count from the overrides here and hands the decrypted answer to
 * parseData. On success, notifySuccess first stores the data in the global data and saves it, then
 * passes it on, so the callback already sees it stored. parseInitData reads the flat fields and
 * parsePopupData the popup groups, each with its own list of PopupInfo.
 */
package com.lorneren.api;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.PopupData;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupMsg;
import com.lorneren.common.DataManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.SignKeyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化接口: the init data of the SDK (channel app id and key, update, notice, popups).
 */
class InitApi extends BaseApi<InnerInitData> {

    private static final String TAG = LogUtils.makeLogTag("InitApi");

    public InitApi(int protocolVersion) {
        super(protocolVersion);
    }

    @Override
    protected String getApiName() {
        return "init";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getRequestSuffix() {
        // The app id goes into the URL as requestid; it is read through SdkUtils.getContext()
        // rather than mCtx.
        return "?requestid=" + DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getAppId();
    }

    @Override
    protected String getKey() {
        // Sent beside the activation, which answers the key of the later requests, so init uses
        // the decoded sign key as the activation does.
        return SignKeyUtils.decodeSignKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected int getMaxRetry() {
        // Up to three retries; ErrorCodes.isServerError limits them to errors of the request
        // layer.
        return 3;
    }

    @Override
    protected void notifySuccess(InnerInitData data) {
        // Stored before the callback: update, notice, popups and isInitialized read it from here.
        DataManager.getInstance().getGlobalData(mCtx).setInitData(data);
        // Saved right after the update so the stored copy holds the same init data before the
        // callback runs.
        DataManager.getInstance().saveToStorage(mCtx);
        super.notifySuccess(data);
    }

    @Override
    protected InnerInitData parseData(JSONObject dataJson) throws Exception {
        return parseInitData(dataJson);
    }

    protected InnerInitData parseInitData(JSONObject dataJson) throws Exception {
        InnerInitData data = new InnerInitData();
        data.setMerId(JsonUtils.getString(dataJson, "merid"));
        data.setChannelAppId(JsonUtils.getString(dataJson, "channelappid"));
        data.setChannelAppKey(JsonUtils.getString(dataJson, "channelappkey"));
        data.setChannelExtra(JsonUtils.getString(dataJson, "channelextra"));
        data.setContent(JsonUtils.getString(dataJson, "content"));
        data.setLinkId(JsonUtils.getString(dataJson, "linkid"));
        data.setH5Url(JsonUtils.getString(dataJson, "h5url"));
        data.setLoginUrl(JsonUtils.getString(dataJson, "loginurl"));
        data.setPayUrl(JsonUtils.getString(dataJson, "payurl"));
        // Both flags are on only for exactly 1; a missing key or any other value, such as 2, reads
        // false.
        data.setLogEnable(JsonUtils.getInt(dataJson, "logflag", 0) == 1);
        data.setEnableTraceAPI(JsonUtils.getInt(dataJson, "traceflag", 0) == 1);
        // updatetype 0 means no update.
        data.setUpdateType(JsonUtils.getInt(dataJson, "updatetype", 0));
        data.setUpdateUrl(JsonUtils.getString(dataJson, "updateurl"));
        data.setUpdateContent(JsonUtils.getString(dataJson, "updatecontent"));
        data.setUpdatePackage(JsonUtils.getString(dataJson, "updatepackage"));
        // noticetype 0 means no notice; noticecount is the most showings per day.
        data.setNoticeType(JsonUtils.getInt(dataJson, "noticetype", 0));
        data.setNoticeUrl(JsonUtils.getString(dataJson, "noticeurl"));
        data.setShowNoticeCount(JsonUtils.getInt(dataJson, "noticecount", 0));
        data.setPopupData(parsePopupData(JsonUtils.getJsonArray(dataJson, "popups")));
        return data;
    }

    /**
     * popups: [{"poptype":1|2,"list":[{"id","actionType","title","imgUrl","url"}]}]; poptype 1 is
     * shown after init, 2 after login.
     */
    private PopupData parsePopupData(JSONArray popups) {
        PopupData popupData = new PopupData();
        // A missing or empty popups array still yields an empty PopupData rather than null.
        if (!CollectionUtils.isNotEmptyArray(popups)) {
            return popupData;
        }
        for (int i = 0; i < popups.length(); i++) {
            JSONObject group = popups.optJSONObject(i);
            // Entries that are not objects are skipped instead of failing the whole parse.
            if (group == null) {
                continue;
            }
            PopupMsg msg = new PopupMsg();
            // A group without poptype reads 0, matching neither the after-init 1 nor the
            // after-login 2.
            msg.setPopType(JsonUtils.getInt(group, "poptype", 0));
            JSONArray list = JsonUtils.getJsonArray(group, "list");
            if (CollectionUtils.isNotEmptyArray(list)) {
                for (int j = 0; j < list.length(); j++) {
                    msg.addInfo(PopupInfo.fromJson(list.optJSONObject(j)));
                }
            }
            // A group is added even when its list is missing or empty, so it may carry no
            // PopupInfo.
            popupData.addPopupMsg(msg);
        }
        return popupData;
    }
}
