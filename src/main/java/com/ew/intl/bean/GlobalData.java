/*
 * Holds the SDK's process-wide state, all set through plain setters. It covers app id, signing
 * key, packet id, debug flag, init URL, language, area ids, init and account-switch flags, the
 * product list, and the init, user, platform-init and third-party login data. getUserData and
 * getPlatInitData create their objects on first use, so they never return null; getInitData,
 * getSecretKey and getThirdLoginConfig can. setBizCenter, setGameAreaId and setCpAreaId return
 * this, so they can be chained. The class is Serializable, so every non-null field value must be
 * serializable when an instance is written.
 */
package com.ew.intl.bean;

import java.io.Serializable;
import java.util.List;

public class GlobalData implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String appId;
    private String signKey;
    private String packetId;
    private boolean debug;
    private String initUrl;
    private String language;

    private String bizCenter;
    private String gameAreaId;
    private String cpAreaId;

    private boolean initSuccess; // 初始化标记
    private boolean switchingAccount; // 是否在切换帐号

    /**
     * The list is stored as given; the setter does not copy it.
     */
    private List<SdkProductInfo> productList;
    private InitData initData;
    private UserData userData;
    private PlatInitData platInitData;

    private ThirdLoginConfig thirdLoginConfig; // 第三方登录配置信息

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * The key of every request after init: the content of the init response, kept in the init data.
     */
    public InitData getSecretKey() {
        return initData;
    }

    public UserData getUserData() {
        // The first call after setLoggedOut(true), or before any setUserData, creates and keeps a
        // new empty UserData.
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Logged in is read from the user data (DataManager.isLoggedIn), so logging out drops it.
     */
    public void setLoggedOut(boolean loggedOut) {
        // Passing false leaves userData unchanged; it does not restore data that was already
        // dropped.
        if (loggedOut) {
            userData = null;
        }
    }

    public List<SdkProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<SdkProductInfo> productList) {
        this.productList = productList;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isSwitchingAccount() {
        return switchingAccount;
    }

    public void setSwitchingAccount(boolean switchingAccount) {
        this.switchingAccount = switchingAccount;
    }

    public ThirdLoginConfig getThirdLoginConfig() {
        return thirdLoginConfig;
    }

    public void setThirdLoginConfig(ThirdLoginConfig thirdLoginConfig) {
        this.thirdLoginConfig = thirdLoginConfig;
    }

    public PlatInitData getPlatInitData() {
        // Created on first use in the same way as getUserData.
        if (platInitData == null) {
            this.platInitData = new PlatInitData();
        }
        return platInitData;
    }

    public void setPlatInitData(PlatInitData platInitData) {
        this.platInitData = platInitData;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    /**
     * Returns this so the area setters chain, for example
     * setBizCenter(a).setGameAreaId(b).setCpAreaId(c).
     */
    public GlobalData setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
        return this;
    }

    public String getGameAreaId() {
        return gameAreaId;
    }

    public GlobalData setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
        return this;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public GlobalData setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
        return this;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the lazy getters, so it prints null for
        // unset user or platform data and creates nothing.
        return "\"GlobalData\":{" +
                "\"initData\":" + initData +
                ",\"userData\":" + userData +
                ",\"productList\":" + productList +
                ",\"appId\":\"" + appId + "\"" +
                ",\"signKey\":\"" + signKey + "\"" +
                ",\"packetId\":\"" + packetId + "\"" +
                ",\"debug\":" + debug +
                ",\"initUrl\":\"" + initUrl + "\"" +
                ",\"language\":\"" + language + "\"" +
                ",\"bizCenter\":\"" + bizCenter + "\"" +
                ",\"gameAreaId\":\"" + gameAreaId + "\"" +
                ",\"cpAreaId\":\"" + cpAreaId + "\"" +
                ",\"isInitSuc\":" + initSuccess +
                ",\"isSwitchAccount\":" + switchingAccount +
                ",\"platInitData\":" + platInitData +
                ",\"thirdLoginConfig\":" + thirdLoginConfig + "}";
    }
}
