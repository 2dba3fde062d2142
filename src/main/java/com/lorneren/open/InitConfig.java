/*
 * Holds SDK start-up settings: appId, signKey, packetId and a debug flag. It is built either from
 * the openapi InitConfig, which also decides debug, or from three strings with debug off. setDebug
 * can change the flag afterwards.
 */
package com.lorneren.open;

public class InitConfig {


    /**
     * AppId
     */
    private String appId;
    /**
     * 密钥
     */
    private String signKey;
    /**
     * 包ID
     */
    private String packetId;

    private boolean debug;

    public InitConfig(com.lorneren.openapi.InitConfig initConfig) {
        debug = false;
        if (initConfig != null) {
            this.appId = initConfig.getAppId();
            this.signKey = initConfig.getSignKey();
            this.packetId = initConfig.getPacketId();
            // debug becomes true only when getEnv() returns exactly 0. Env 1 or any other value
            // leaves it false, and a null config also leaves the three ids null.
            debug = initConfig.getEnv() == 0;
        }
    }

    /**
     * The securityKey argument is stored as signKey.
     */
    public InitConfig(String appId, String securityKey, String packetId) {
        debug = false;
        this.appId = appId;
        this.signKey = securityKey;
        this.packetId = packetId;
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

    /**
     * Reflects the constructor's choice unless setDebug overrode it.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    @Override
    public String toString() {
        return "\"InitConfig\":" +
                "{\"appId\":\"" + appId + "\"" +
                ",\"signKey\":\"" + signKey + "\"" +
                ",\"packetId\":\"" + packetId + "\"" +
                ",\"debug\":" + debug +
                '}';
    }
}
