/*
 * Mutable record of app id, channel id, game URL and area id strings; with only the implicit
 * no-arg constructor, every field is null until its chained setter is called.
 */
package com.lorneren.openapi;

public class InitData {

    private String appId;
    private String channelId;
    private String gameUrl;
    private String areaId;

    public String getAppId() {
        return appId;
    }

    public InitData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public InitData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public InitData setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public InitData setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    /**
     * Produces an "InitData" key followed by an object of the four values, each unset field
     * printing as the word null.
     */
    @Override
    public String toString() {
        return "\"InitData\":{" +
                "\"appId\":\"" + appId + "\"," +
                "\"channelId\":" + channelId + "," +
                "\"gameUrl\":\"" + gameUrl + "\"," +
                "\"areaId\":\"" + areaId + "\"" +
                '}';
    }
}
