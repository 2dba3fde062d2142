/*
 * Stores the settings delivered by SDK initialisation: a content string, an update flag with its
 * text and package, a notice count, a service email, log and WP switches, and a pay protocol
 * value. It also holds URLs for login, pay, report, notice, UA, customer service, official site,
 * social pages, terms, Naver and LINE. It is a plain Serializable holder with one getter and one
 * setter per field and no validation. GlobalData keeps a single instance of it and returns that
 * instance from both getInitData and getSecretKey.
 */
package com.ew.intl.bean;

import java.io.Serializable;

public class InitData implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * GlobalData.getSecretKey returns this whole object, and its documentation names the content
     * kept here as the key for requests after init.
     */
    private String content;
    private String loginUrl;
    private String payUrl;
    private String reportUrl;
    /**
     * Starts false. updateContent and updatePackage remain null unless they are set separately.
     */
    private boolean hasUpdate;
    private String updateContent;
    private String updatePackage;
    private String noticeUrl;
    /**
     * Starts at 0. The setter stores any int as given, negatives included.
     */
    private int showNoticeCount;
    private String uaUrl;
    private String serviceEmail;
    /**
     * Explicitly false, which matches the default for the other booleans. String fields start as
     * null.
     */
    private boolean logEnable = false;
    private String csUrl;
    private String officialUrl;
    private String twitterUrl;
    private String facebookUrl;
    private String termUrl;
    private String naverOAuthUrl;
    private String lineUrl;
    private String naverUrl;
    /**
     * Starts false until setEnableWP is called.
     */
    private boolean enableWP;
    private String payProtocol;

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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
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

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public String getUaUrl() {
        return uaUrl;
    }

    public void setUaUrl(String uaUrl) {
        this.uaUrl = uaUrl;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public void setTermUrl(String termUrl) {
        this.termUrl = termUrl;
    }

    public String getNaverOAuthUrl() {
        return naverOAuthUrl;
    }

    public void setNaverOAuthUrl(String naverOAuthUrl) {
        this.naverOAuthUrl = naverOAuthUrl;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    public String getNaverUrl() {
        return naverUrl;
    }

    public void setNaverUrl(String naverUrl) {
        this.naverUrl = naverUrl;
    }

    public boolean isEnableWP() {
        return enableWP;
    }

    public void setEnableWP(boolean enableWP) {
        this.enableWP = enableWP;
    }

    public String getPayProtocol() {
        return payProtocol;
    }

    public void setPayProtocol(String payProtocol) {
        this.payProtocol = payProtocol;
    }

    @Override
    public String toString() {
        // Two log keys differ from the field names, uaURL and payprotocol, so logs must be
        // searched using those spellings.
        return "{" +
                "\"content\":\"" + content + "\"" +
                ",\"loginUrl\":\"" + loginUrl + "\"" +
                ",\"payUrl\":\"" + payUrl + "\"" +
                ",\"reportUrl\":\"" + reportUrl + "\"" +
                ",\"hasUpdate\":" + hasUpdate +
                ",\"updateContent\":\"" + updateContent + "\"" +
                ",\"updatePackage\":\"" + updatePackage + "\"" +
                ",\"noticeUrl\":\"" + noticeUrl + "\"" +
                ",\"showNoticeCount\":" + showNoticeCount +
                ",\"uaURL\":\"" + uaUrl + "\"" +
                ",\"serviceEmail\":\"" + serviceEmail + "\"" +
                ",\"logEnable\":" + logEnable +
                ",\"csUrl\":\"" + csUrl + "\"" +
                ",\"officialUrl\":\"" + officialUrl + "\"" +
                ",\"twitterUrl\":\"" + twitterUrl + "\"" +
                ",\"facebookUrl\":\"" + facebookUrl + "\"" +
                ",\"termUrl\":\"" + termUrl + "\"" +
                ",\"naverOAuthUrl\":\"" + naverOAuthUrl + "\"" +
                ",\"lineUrl\":\"" + lineUrl + "\"" +
                ",\"naverUrl\":\"" + naverUrl + "\"" +
                ",\"enableWP\":" + enableWP +
                ",\"payprotocol\":" + payProtocol +
                "}";
    }
}
