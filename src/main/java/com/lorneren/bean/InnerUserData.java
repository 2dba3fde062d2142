/*
 * Holds the logged-in user's identity: ids, name, sign, token, extra text, area id and timestamp.
 * UserApi fills it from a login response and stores it in GlobalData. DataManager counts the user
 * as logged in only while this object exists and its openId is non-empty.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class InnerUserData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String openId;

    private String channelUid;

    private String username;

    private String sign;

    private String token;

    private String extra;

    /**
     * Not read from the login response; UserApi copies it from DomainManager's CP area id during
     * parsing.
     */
    private String areaId;

    /**
     * Read through JsonUtils.getLong from the "timestamp" key, and 0 until set.
     */
    private long timestamp;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // The key for channelUid is written as "channelUID", unlike the field name, so anything
        // that matches on this text must use that spelling.
        return "{" +
                "\"openId\":\"" + openId + "\"" +
                ",\"channelUID\":\"" + channelUid + "\"" +
                ",\"username\":\"" + username + "\"" +
                ",\"timestamp\":" + timestamp +
                ",\"sign\":\"" + sign + "\"" +
                ",\"token\":\"" + token + "\"" +
                ",\"areaId\":\"" + areaId + "\"" +
                ",\"extra\":\"" + extra + "\"" +
                '}';
    }
}
