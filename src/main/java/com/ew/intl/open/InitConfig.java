/*
 * Holds the values handed to EwSDK.init, which passes the object unchanged to SdkCore.init. Each
 * field has a plain getter and setter with no checks, so empty strings and nulls reach SdkCore as
 * given. The object stays mutable after init, and whether later changes are read again depends on
 * SdkCore.
 */
package com.ew.intl.open;

/**
 * Init parameters handed over by the channel layer. Strings read null and debug false until set.
 */
public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    private boolean debug;
    private String bizCenter;
    private String cpAreaId;
    private String gameAreaId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        // No trimming or validation; the value is stored as given, null included.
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
        // A plain flag; this class gives it no meaning of its own.
        this.debug = debug;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public void setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public void setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
    }

    public String getGameAreaId() {
        return gameAreaId;
    }

    public void setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
    }

    @Override
    public String toString() {
        // The sign key is left out so it never reaches a log.
        return "InitConfig{" +
                "appId='" + appId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", bizCenter='" + bizCenter + '\'' +
                ", cpAreaId='" + cpAreaId + '\'' +
                ", gameAreaId='" + gameAreaId + '\'' +
                '}';
    }
}
