/*
 * Chained-setter holder for the app id, sign key and packet id passed to init, plus an environment
 * value.
 */
package com.lorneren.openapi;

/**
 * 初始化配置
 */
public class InitConfig {

    private String appId;
    private String signKey;
    private String packetId;
    /**
     * Defaults to 1 unless setEnv is called; the constructor never sets it.
     */
    private int env = 1;


    /**
     * Only these three values are required up front; every setter returns this so changes chain,
     * e.g. new InitConfig(a, k, p).setEnv(2).
     */
    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public InitConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSignKey() {
        return signKey;
    }

    public InitConfig setSignKey(String signKey) {
        this.signKey = signKey;
        return this;
    }

    public String getPacketId() {
        return packetId;
    }

    public InitConfig setPacketId(String packetId) {
        this.packetId = packetId;
        return this;
    }

    public int getEnv() {
        return env;
    }

    public InitConfig setEnv(int env) {
        this.env = env;
        return this;
    }

    /**
     * Strings are quoted and env is bare, giving e.g. "InitConfig":{"appId":"a",...,"env":1}.
     */
    @Override
    public String toString() {
        return "\"InitConfig\":{" +
                "\"appId\":\"" + appId + "\"," +
                "\"signKey\":\"" + signKey + "\"," +
                "\"packetId\":\"" + packetId + "\"," +
                "\"env\":" + env + "" +
                '}';
    }
}
