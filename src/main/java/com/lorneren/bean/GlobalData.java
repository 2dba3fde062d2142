/*
 * Holds the SDK's shared session state in one object: init data, user data, app identity and
 * signing settings, display options and server area data. DataManager keeps a single instance of
 * it. It loads that instance from CacheUtils under the core data key and writes the whole object
 * back after changes such as a new login. Some setters return this for chaining and others return
 * void.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class GlobalData implements Serializable {

    /**
     * The fixed id lets Java serialization read objects that were written before fields were added
     * or removed, as long as the kept fields keep their types.
     */
    private static final long serialVersionUID = 1L;

    private InnerInitData initData;

    private InnerUserData userData;

    private ServerData serverInfo;

    private String appId;

    private String signKey;

    private String packetId;

    private boolean debug;

    private int screenOrientation;

    /**
     * Starts at -1 rather than the int default of 0, so a 0 set later can be told apart from a
     * value that was never set.
     */
    private int apiVer = -1;

    private String initUrl;

    private int language;

    private boolean initSuc;

    private String firebaseToken;

    /**
     * serverData starts as an empty ServerData whose fields are empty strings, while serverInfo
     * starts as null. These are two separate fields, and setting one does not change the other.
     */
    private ServerData serverData = new ServerData();

    /**
     * Created eagerly, so getKeyInfo returns non-null until setKeyInfo is given null.
     */
    private KeyInfo keyInfo = new KeyInfo();

    public InnerInitData getInitData() {
        return initData;
    }

    public void setInitData(InnerInitData initData) {
        this.initData = initData;
    }

    public InnerUserData getUserData() {
        return userData;
    }

    public void setUserData(InnerUserData userData) {
        this.userData = userData;
    }

    public ServerData getServerInfo() {
        return serverInfo;
    }

    public GlobalData setServerInfo(ServerData serverInfo) {
        this.serverInfo = serverInfo;
        return this;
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

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public void setInitSuc(boolean initSuc) {
        this.initSuc = initSuc;
    }

    public ServerData getServerData() {
        return serverData;
    }

    public GlobalData setServerData(ServerData serverData) {
        this.serverData = serverData;
        return this;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public GlobalData setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public int getApiVer() {
        return apiVer;
    }

    public GlobalData setApiVer(int apiVer) {
        this.apiVer = apiVer;
        return this;
    }

    @Override
    public String toString() {
        // Nested beans are inserted through their own toString, or as bare null when unset.
        // keyInfo is not included in the output.
        return "{" +
                "\"initData\":" + initData +
                ",\"userData\":" + userData +
                ",\"serverInfo\":" + serverInfo +
                ",\"appId\":\"" + appId + "\"" +
                ",\"signKey\":\"" + signKey + "\"" +
                ",\"packetId\":\"" + packetId + "\"" +
                ",\"debug\":" + debug +
                ",\"screenOrientation\":" + screenOrientation +
                ",\"apiVer\":" + apiVer +
                ",\"initUrl\":\"" + initUrl + "\"" +
                ",\"language\":" + language +
                ",\"isInitSuc\":" + initSuc +
                ",\"firebaseToken\":" + firebaseToken +
                ",\"serverData\":" + serverData +
                '}';
    }
}
