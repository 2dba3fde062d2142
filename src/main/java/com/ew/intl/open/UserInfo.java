/*
 * Mutable profile of a logged-in account: open id, username, token, sign, area id and extra text,
 * an age, a timestamp, first-open and new-user flags, and one bound flag per linked login
 * provider. Fields are set one by one through setters. Strings start null, flags false, timestamp
 * 0 and age -1. toString writes every field as a key of a JSON-style member named UserInfo.
 */
package com.ew.intl.open;

public class UserInfo {
    private String openId;
    private String username;
    private String token;
    private String sign;
    private String areaId;
    private String extra;
    /**
     * Starts at -1 while every other number starts at 0. An age that was never set therefore
     * prints as -1 and can be told apart from an age of 0.
     */
    private int age = -1;
    /**
     * A long with no unit fixed here; it is stored and printed exactly as given.
     */
    private long timestamp;
    /**
     * Separate from newUser: the two flags are set independently, and neither setter touches the
     * other.
     */
    private boolean firstOpen;
    private boolean newUser; // 第一次登陆
    private boolean boundGoogle; // 是否绑定 Google
    private boolean boundFacebook; // 是否绑定 Facebook
    private boolean boundTwitter; // 是否绑定 Twitter
    private boolean boundApple; // 是否绑定 Apple
    private boolean boundLine; // 是否绑定 Line
    private boolean boundOneStore; // 是否绑定 OneStore
    private boolean boundNaver; // 是否绑定 Naver
    private boolean boundPlatAccount; // 是否绑定平台账号

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    /**
     * The only setter that returns this, so another call can be chained after it, as in new
     * UserInfo().setBoundPlatAccount(true).
     */
    public UserInfo setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
        return this;
    }

    @Override
    public String toString() {
        // Starts with the key "UserInfo": rather than a brace, so the text is a JSON member and
        // must be wrapped in braces to form an object. Strings are quoted without escaping, so a
        // null openId prints as "null". The bound flags print in a different order than they are
        // declared: Line before Apple, and Naver before OneStore.
        return "\"UserInfo\":{"
                + "\"openId\":\"" + openId + '\"'
                + ",\"username\":\"" + username + '\"'
                + ",\"token\":\"" + token + '\"'
                + ",\"sign\":\"" + sign + '\"'
                + ",\"areaId\":\"" + areaId + '\"'
                + ",\"extra\":\"" + extra + '\"'
                + ",\"age\":" + age
                + ",\"timestamp\":" + timestamp
                + ",\"firstOpen\":" + firstOpen
                + ",\"newUser\":" + newUser
                + ",\"boundGoogle\":" + boundGoogle
                + ",\"boundFacebook\":" + boundFacebook
                + ",\"boundTwitter\":" + boundTwitter
                + ",\"boundLine\":" + boundLine
                + ",\"boundApple\":" + boundApple
                + ",\"boundNaver\":" + boundNaver
                + ",\"boundOneStore\":" + boundOneStore
                + ",\"boundPlatAccount\":" + boundPlatAccount
                + "}";
    }
}
