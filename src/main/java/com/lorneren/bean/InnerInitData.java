/*
 * Holds the init data that GlobalData keeps as initData: merchant and channel settings, notice and
 * update settings, login and pay URLs, two logging switches and popup data. It is stored inside
 * GlobalData, so it is cached and restored together with the rest of the session state. Every
 * field keeps its Java default (null, 0 or false) until a setter runs. Nothing in this class
 * checks or fills in any value.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class InnerInitData implements Serializable {

    /**
     * The fixed id matters because this object is stored inside GlobalData. Every nested field
     * type must also be Serializable, and PopupData is.
     */
    private static final long serialVersionUID = 1L;

    private String merId;

    /**
     * showNoticeCount, noticeType and updateType are ints, so they stay 0 when nothing sets them
     * and cannot tell a missing value from an explicit 0.
     */
    private int showNoticeCount;

    private int noticeType;

    private String noticeUrl;

    private String updateUrl;

    private String updateContent;

    private String updatePackage;

    private int updateType;

    private String loginUrl;

    private String payUrl;

    /**
     * logEnable and enableTraceAPI are separate switches, and both read false until set.
     */
    private boolean logEnable;

    private boolean enableTraceAPI;

    private String channelAppId;

    private String channelAppKey;

    private String channelExtra;

    private String content;

    private String linkId;

    private String h5Url;

    /**
     * The only nested bean here. It stays null until setPopupData runs, so callers must check it
     * before calling getMsgOne or getMsgTwo.
     */
    private PopupData popupData;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public String getChannelAppKey() {
        return channelAppKey;
    }

    public void setChannelAppKey(String channelAppKey) {
        this.channelAppKey = channelAppKey;
    }

    public String getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(String channelExtra) {
        this.channelExtra = channelExtra;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdatePackage() {
        return updatePackage;
    }

    public void setUpdatePackage(String updatePackage) {
        this.updatePackage = updatePackage;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isEnableTraceAPI() {
        return enableTraceAPI;
    }

    public void setEnableTraceAPI(boolean enableTraceAPI) {
        this.enableTraceAPI = enableTraceAPI;
    }

    public PopupData getPopupData() {
        return popupData;
    }

    public void setPopupData(PopupData popupData) {
        this.popupData = popupData;
    }

    @Override
    public String toString() {
        // Prints every field. Each string is placed inside quotes as it is, so a null string shows
        // as the quoted text "null". popupData goes in unquoted through its own toString and shows
        // as bare null when unset.
        return "{" +
                "\"content\":\"" + content + "\"" +
                ",\"loginUrl\":\"" + loginUrl + "\"" +
                ",\"payUrl\":\"" + payUrl + "\"" +
                ",\"logEnable\":" + logEnable +
                ",\"merId\":\"" + merId + "\"" +
                ",\"channelAppId\":\"" + channelAppId + "\"" +
                ",\"channelAppKey\":\"" + channelAppKey + "\"" +
                ",\"channelExtra\":\"" + channelExtra + "\"" +
                ",\"linkId\":\"" + linkId + "\"" +
                ",\"h5Url\":\"" + h5Url + "\"" +
                ",\"showNoticeCount\":" + showNoticeCount +
                ",\"noticeType\":" + noticeType +
                ",\"noticeUrl\":\"" + noticeUrl + "\"" +
                ",\"updateUrl\":\"" + updateUrl + "\"" +
                ",\"updateContent\":\"" + updateContent + "\"" +
                ",\"updatePackage\":\"" + updatePackage + "\"" +
                ",\"updateType\":" + updateType +
                ",\"enableTraceAPI\":" + enableTraceAPI +
                ",\"popupData\":" + popupData +
                '}';
    }
}
