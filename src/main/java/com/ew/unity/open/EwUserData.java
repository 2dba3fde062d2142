/*
 * Collects a logged-in user's open id, token, sign, timestamp, area id and name for the game and
 * writes them out as JSON. The fields are filled one by one through the setters, then toJson
 * serializes them under the public KEY_ names; toString gives a quoted form for logs.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class EwUserData implements EwJsonObject {
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_AREA_ID = "areaId";
    public static final String KEY_USERNAME = "username";

    private String openId;
    private String token;
    private String sign;
    /**
     * The timestamp is kept as text, so toJson writes it as a JSON string, not a number.
     */
    private String timestamp;
    private String areaId;
    private String username;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Unlike toJson, a null field appears here as the word null inside quotes.
        return "\"EwUserData\":{" +
                "\"openId\":\"" + openId + '\"' +
                ",\"token\":\"" + token + '\"' +
                ",\"sign\":\"" + sign + '\"' +
                ",\"timestamp\":\"" + timestamp + '\"' +
                ",\"areaId\":\"" + areaId + '\"' +
                ",\"username\":\"" + username + '\"' +
                '}';
    }

    /**
     * Every value is written as a string; a null one is left out. Returns an empty string if
     * building fails.
     */
    @Override
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing it, which is why
            // unset fields are absent from the output.
            jsonObject.put(KEY_OPEN_ID, openId);
            jsonObject.put(KEY_TOKEN, token);
            jsonObject.put(KEY_SIGN, sign);
            jsonObject.put(KEY_TIMESTAMP, timestamp);
            jsonObject.put(KEY_AREA_ID, areaId);
            jsonObject.put(KEY_USERNAME, username);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
