/*
 * Carries what channel initialization returns: an H5 address and a Firebase token. Both start as
 * empty strings rather than null, and the class has chainable setters and a JSON-like toString.
 */
package com.lorneren.channel.open;

/**
 * 渠道初始化结果
 */
public class ChannelInitResult {
    /**
     * h5地址
     */
    private String h5Url = "";

    /**
     * 默认firebase token为空
     */
    private String firebaseToken = "";

    public String getH5Url() {
        return h5Url;
    }

    /**
     * A setter can still store null, which replaces the empty-string default.
     */
    public ChannelInitResult setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public ChannelInitResult setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    @Override
    public String toString() {
        return "\"ChannelInitResult\":{" +
                "\"h5Url\":\"" + h5Url + "\"," +
                "\"firebaseToken\":\"" + firebaseToken + "\"" +
                "}";
    }

}
