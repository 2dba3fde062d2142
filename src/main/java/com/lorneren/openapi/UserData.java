/*
 * Holds one user's login result: identifiers, a token and its sign, area, age, a first-open flag
 * and one flag for each bound account type. Each setter writes a plain field with no checks and
 * returns this, so values can be set in one chain, such as new
 * UserData().setOpenId(id).setAge(18). toString renders the fields as JSON-like text for reading.
 */
package com.lorneren.openapi;

/**
 * General user data.
 */
public class UserData {
    /**
     * The string fields stay null until set, and setters accept null without any check.
     */
    private String openId;
    private String token;
    private String username;
    private String sign;
    private String areaId;

    /**
     * The timestamp and age start at zero, and each bound flag starts as false until it is set.
     */
    private long timestamp;
    private int age;
    private boolean firstOpen;
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundApple;
    private boolean boundNaver;
    private boolean boundOneStore;
    private boolean boundPlatAccount;

    public String getOpenId() {
        return openId;
    }

    /**
     * Each setter returns this for chaining. Nothing is synchronized, so sharing one object across
     * threads needs outside coordination.
     */
    public UserData setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UserData setToken(String token) {
        this.token = token;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserData setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public UserData setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public UserData setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public UserData setUsername(String username) {
        this.username = username;
        return this;
    }

    public int getAge() {
        return age;
    }

    public UserData setAge(int age) {
        this.age = age;
        return this;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public UserData setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
        return this;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public UserData setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
        return this;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public UserData setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
        return this;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public UserData setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
        return this;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public UserData setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
        return this;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public UserData setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
        return this;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public UserData setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
        return this;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public UserData setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
        return this;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public UserData setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
        return this;
    }

    @Override
    public String toString() {
        // The output starts with the "UserData": key, so it is a key-value fragment and not a
        // standalone object. String values are placed inside quotes as they are, so a null token
        // appears as "null" in quotes. The numbers and booleans are not quoted. With openId a1,
        // age 18 and boundGoogle true, the output begins "UserData":{"openId":"a1", and it
        // contains "age":18 and "boundGoogle":true. The empty "" strings add nothing.
        return "\"UserData\":" + "{\"openId\":\"" + openId + "\"" + ",\"token\":\"" + token + "\"" + ",\"timestamp\":"
                + timestamp + "" + ",\"sign\":\"" + sign + "\"" + ",\"areaId\":\"" + areaId + "\"" + ",\"username\":\""
                + username + "\"" + ",\"age\":" + age + "" + ",\"firstOpen\":" + firstOpen + "" + ",\"boundGoogle\":"
                + boundGoogle + "" + ",\"boundFacebook\":" + boundFacebook + "" + ",\"boundTwitter\":" + boundTwitter
                + "" + ",\"boundLine\":" + boundLine + "" + ",\"boundApple\":" + boundApple + "" + ",\"boundNaver\":"
                + boundNaver + "" + ",\"boundOneStore\":" + boundOneStore + "" + ",\"boundPlatAccount\":"
                + boundPlatAccount + "" + "}";
    }
}
