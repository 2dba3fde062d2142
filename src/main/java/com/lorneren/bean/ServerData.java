/*
 * Holds server area settings: a game area id, a CP area id and a biz center string. Every field
 * starts as an empty string, so the getters return "" rather than null unless a setter was given
 * null. Setters return this for chaining.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class ServerData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gameAreaId = ""; // game area id

    private String cpAreaId = "";   // CP area id

    private String bizCenter = "";

    public String getGameAreaId() {
        return gameAreaId;
    }

    public ServerData setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
        return this;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public ServerData setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
        return this;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public ServerData setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
        return this;
    }

    @Override
    public String toString() {
        // Unlike the other beans, the text starts with a quoted "InitServerInfo" key before the
        // braces. It therefore reads as a key-value pair, not as an object that stands alone.
        return "\"InitServerInfo\":{" +
                "\"gameAreaId\":\"" + gameAreaId + "\"" +
                ",\"cpAreaId\":\"" + cpAreaId + "\"" +
                ",\"bizCenter\":\"" + bizCenter + "\"" +
                '}';
    }
}
