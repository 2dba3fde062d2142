/*
 * Holds SDK start-up settings (appId, signKey, packetId and mode) as plain mutable properties.
 * fromJson parses them from a JSON string and toString echoes them back as JSON-style text. mode
 * defaults to 1, both on construction and when the key is absent from the JSON.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 初始化配置信息
 */
public class EwInitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    /**
     * Default of 1 matches the fallback in fromJson, so a hand-built config and one parsed without
     * mode agree.
     */
    private int mode = 1;

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_SIGN_KEY = "signKey";
    private static final String KEY_PACKET_ID = "packetId";
    private static final String KEY_MODE = "mode";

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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "{" +
                "\"appId\":\"" + appId + '\"' +
                ",\"signKey\":\"" + signKey + '\"' +
                ",\"packetId\":\"" + packetId + '\"' +
                ",\"mode\":" + mode +
                '}';
    }

    public static EwInitConfig fromJson(String jsonStr){
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        EwInitConfig initConfig;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            initConfig = new EwInitConfig();
            initConfig.setAppId(jsonObj.optString(KEY_APP_ID));
            initConfig.setSignKey(jsonObj.optString(KEY_SIGN_KEY));
            initConfig.setPacketId(jsonObj.optString(KEY_PACKET_ID));
            // optInt returns 1 when mode is missing or not numeric; a numeric string such as "2"
            // is coerced to 2.
            initConfig.setMode(jsonObj.optInt(KEY_MODE, 1));

            return initConfig;
        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

    }
}
