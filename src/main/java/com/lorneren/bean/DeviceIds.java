/*
 * Holds four device identifier strings, set together through the constructor or one at a time
 * through setters, and prints them as a JSON-shaped string.
 */
package com.lorneren.bean;

public class DeviceIds {

    private String oaId;

    private String udId;

    private String vaId;

    private String aaId;

    /**
     * All four arguments are positional Strings, so swapping two at a call site still compiles and
     * silently mislabels the ids.
     */
    public DeviceIds(String oaId, String udId, String vaId, String aaId) {

        this.oaId = oaId;
        this.udId = udId;
        this.vaId = vaId;
        this.aaId = aaId;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    public String getVaId() {
        return vaId;
    }

    public void setVaId(String vaId) {
        this.vaId = vaId;
    }

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @Override
    public String toString() {
        // Each value is placed inside quotes as it is, so a null field appears as the quoted text
        // "null".
        return "{" +
                "\"oaId\":\"" + oaId + "\"" +
                ",\"udId\":\"" + udId + "\"" +
                ",\"vaId\":\"" + vaId + "\"" +
                ",\"aaId\":\"" + aaId + "\"" +
                '}';
    }
}
