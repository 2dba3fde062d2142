/*
 * Carries the data returned after SDK initialization (appId, game URL, area id and channel id),
 * built with chained setters. toJson serializes the four fields under the public KEY_ constants so
 * a reader can look them up by the same names. toString gives a hand-built equivalent for logs.
 */
package com.ew.unity.open;

import org.json.JSONObject;

/**
 * @Description: SDK初始化后所适配的数据
 */
public class EwInitData implements EwJsonObject {

    /**
     * Public so code outside the class can read the toJson output by these names.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_GAME_URL = "gameUrl";
    public static final String KEY_AREA_ID = "areaId";
    public static final String KEY_CHANNEL_ID = "channelId";

    private String appId;
    private String gameUrl;
    private String areaId;
    private String channelId;

    public String getAppId() {
        return appId;
    }

    public EwInitData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public EwInitData setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public EwInitData setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public EwInitData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public String toString() {
        return "{\"appId\":\"" + appId + '\"' +
                ",\"gameUrl\":\"" + gameUrl + '\"' +
                ",\"areaId\":\"" + areaId + '\"' +
                ",\"channelId\":\"" + channelId + '\"' +
                '}';
    }

    @Override
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so unset fields are absent from
            // the output rather than written as null.
            jsonObject.put(KEY_APP_ID, appId);
            jsonObject.put(KEY_GAME_URL, gameUrl);
            jsonObject.put(KEY_AREA_ID, areaId);
            jsonObject.put(KEY_CHANNEL_ID, channelId);
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }
}
