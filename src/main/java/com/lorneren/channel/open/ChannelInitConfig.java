/*
 * Mutable holder for channel initialization settings. Each setter returns this, so calls can be
 * chained, for example new ChannelInitConfig().setAppId(id).setDebug(true). String fields start as
 * null and debug starts as false. toString renders all fields as JSON-like text.
 */
package com.lorneren.channel.open;

/**
 * 初始化信息
 */
public class ChannelInitConfig {

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用Key
     */
    private String appKey;

    /**
     * 商家号
     */
    private String merId;

    /**
     * 包ID
     */
    private String packetId;

    /**
     * 扩展字段
     */
    private String extra;

    /**
     * 是否为调试模式
     */
    private boolean debug = false;

    /**
     * 业务中心
     */
    private String bizCenter;

    /**
     * 游戏区服ID
     */
    private String gameAreaId;

    /**
     * CP区服ID
     */
    private String cpAreaId;

    public String getAppId() {
        return appId;
    }

    /**
     * Setters return the same instance, not a copy, so every chained call changes the object the
     * chain started from.
     */
    public ChannelInitConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public ChannelInitConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getMerId() {
        return merId;
    }

    public ChannelInitConfig setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    public String getPacketId() {
        return packetId;
    }

    public ChannelInitConfig setPacketId(String packetId) {
        this.packetId = packetId;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public ChannelInitConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * debug is the only non-string field, and it stays false unless set.
     */
    public ChannelInitConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public ChannelInitConfig setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
        return this;
    }

    public String getGameAreaId() {
        return gameAreaId;
    }

    public ChannelInitConfig setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
        return this;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public ChannelInitConfig setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
        return this;
    }

    @Override
    public String toString() {
        // Values are inserted as is, so an unset field shows as null inside quotes, for example
        // "appKey":"null", while debug is written bare, for example "debug":false. The leading
        // "ChannelInitConfig": key makes the result a key-value fragment, not a standalone JSON
        // object.
        return "\"ChannelInitConfig\":{" +
                "\"appId\":\"" + appId + "\"," +
                "\"appKey\":\"" + appKey + "\"," +
                "\"merId\":\"" + merId + "\"," +
                "\"packetId\":\"" + packetId + "\"," +
                "\"extra\":\"" + extra + "\"," +
                "\"debug\":" + debug + "," +
                "\"bizCenter\":\"" + bizCenter + "\"," +
                "\"gameAreaId\":\"" + gameAreaId + "\"," +
                "\"cpAreaId\":\"" + cpAreaId + "\"" +
                "}";
    }
}
