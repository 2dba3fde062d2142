/*
 * Immutable holder for a user's identity and account-binding state: the constructor takes every
 * value by position and stores it, and afterwards only getters expose it, since no field has a
 * setter. toString renders the same values as a JSON-style "UserInfo" key followed by an object,
 * so log output mirrors the field list.
 */
package com.lorneren.open;

/**
 * 用户信息
 */
public class UserInfo {


    /**
     * Every field is written once, in the constructor, and read through its matching getter; none
     * is declared final, but nothing in the class reassigns them.
     */
    private String openId;
    private String username;    //用户昵称
    private String token;
    private String sign;
    private String extra;
    private String areaId;      //用户所属地区
    private int age;            //用户年龄
    private long timestamp;
    private boolean firstOpen;

    /**
     * Eight binding flags, one per account provider, each passed in and returned unchanged;
     * nothing in this class relates them to each other or to firstOpen.
     */
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundApple;
    private boolean boundNaver;
    private boolean boundOneStore;
    private boolean boundPlatAccount;

    /**
     * Arguments bind strictly by position in field order, and eleven of them are booleans, so
     * swapping two flags at a call site still compiles and silently stores the wrong binding
     * state.
     */
    public UserInfo(String openId, String username, String token, String sign, String extra, String areaId, int age, long timestamp, boolean firstOpen, boolean boundGoogle, boolean boundFacebook, boolean boundTwitter, boolean boundLine, boolean boundApple, boolean boundNaver, boolean boundOneStore, boolean boundPlatAccount) {
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.sign = sign;
        this.extra = extra;
        this.areaId = areaId;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine = boundLine;
        this.boundApple = boundApple;
        this.boundNaver = boundNaver;
        this.boundOneStore = boundOneStore;
        this.boundPlatAccount = boundPlatAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    /**
     * String fields are wrapped in quotes while age, timestamp and the flags are written bare; a
     * null string prints as the word null inside quotes, e.g. "token":"null". The text starts with
     * a quoted key rather than a brace, so it reads as a member of an enclosing object rather than
     * a standalone JSON object.
     */
    @Override
    public String toString() {
        return "\"UserInfo\":{" +
                "\"openId\":\"" + openId + "\"," +
                "\"username\":\"" + username + "\"," +
                "\"token\":\"" + token + "\"," +
                "\"sign\":\"" + sign + "\"," +
                "\"extra\":\"" + extra + "\"," +
                "\"areaId\":\"" + areaId + "\"," +
                "\"age\":" + age + "," +
                "\"timestamp\":" + timestamp + "," +
                "\"firstOpen\":" + firstOpen + "," +
                "\"boundGoogle\":" + boundGoogle + "," +
                "\"boundFacebook\":" + boundFacebook + "," +
                "\"boundTwitter\":" + boundTwitter + "," +
                "\"boundLine\":" + boundLine + "," +
                "\"boundApple\":" + boundApple + "," +
                "\"boundNaver\":" + boundNaver + "," +
                "\"boundOneStore\":" + boundOneStore + "," +
                "\"boundPlatAccount\":" + boundPlatAccount +
                "}";
    }
}
