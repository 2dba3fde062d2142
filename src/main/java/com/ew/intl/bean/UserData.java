/*
 * Holds the state of one signed-in user as plain mutable fields: identifiers, credentials returned
 * by login, profile values, one flag per linked third-party account and a map of third-party
 * platform details. It has no logic beyond getters, setters and a JSON-like toString. It
 * implements Serializable with a fixed serialVersionUID, so its field set is part of its
 * serialized form.
 */
package com.ew.intl.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户数据
 */

public class UserData implements Serializable {

    /**
     * Fixed at 1L, so Java serialization does not reject a saved instance just because the class
     * changed in a compatible way.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 游客登录openId
     */
    private String openId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    private String psw;

    /**
     * 登录返回session
     */
    private String sessionId;
    /**
     * 令牌
     */
    private String token;
    /**
     * 用户凭证
     */
    private String sign;
    /**
     * 时间戳
     */
    private long timeStamp;
    /**
     * 玩家ID
     */
    private long userId;
    /**
     * 年龄
     */
    private int age = -1;
    /**
     * 站点扩展数据
     */
    private String extra;

    /**
     * 是否是新用户
     */
    private boolean newUser;

    /**
     * 是否绑定 google 账号
     */
    private boolean boundGoogle;

    /**
     * 是否绑定 facebook 账号
     */
    private boolean boundFacebook;

    /**
     * 是否绑定 twitter 账号
     */
    private boolean boundTwitter;

    /**
     * 是否绑定 Apple 账号
     */
    private boolean boundApple;

    /**
     * 是否绑定 LINE 账号
     */
    private boolean boundLine;

    /**
     * 是否绑定 OneStore 账号
     */
    private boolean boundOneStore;

    /**
     * 是否绑定 Naver 账号
     */
    private boolean boundNaver;

    /**
     * 是否绑定 平台 账号
     */
    private boolean boundPlatAccount;
    /**
     * 是否绑定 华为 账号
     */
    private boolean boundHuaWei;

    /**
     * 继承码
     */
    private String inheritanceCode;

    /**
     * 平台号
     */
    private String platAccount;

    /**
     * 第三方平台信息
     */
    private Map<Integer, ThirdPlatformInfo> thirdPlatformInfos;

    /**
     * Every field starts at its Java default except age, which starts at -1. The binding flags are
     * all false, and thirdPlatformInfos is null until it is set.
     */
    public UserData() {
    }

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

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token, sessionId and sign are independent fields; setting one leaves the others
     * unchanged.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stored as a plain long with no unit conversion; it is 0 until set.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * It is 0 until set, and no range is enforced.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns -1 until setAge is called, so 0 counts as a set value rather than a missing one.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * False by default; this reports only what setNewUser stored.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * Like the other isBound methods, this reports only the flag last stored; nothing in this
     * class derives it from thirdPlatformInfos.
     */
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

    /**
     * Null until set, and stored as a string with no format checks.
     */
    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    /**
     * Set independently of platAccount; nothing here ties this flag to that field's value.
     */
    public void setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
    }

    public boolean isBoundHuaWei() {
        return boundHuaWei;
    }

    public void setBoundHuaWei(boolean boundHuaWei) {
        this.boundHuaWei = boundHuaWei;
    }

    public String getPlatAccount() {
        return platAccount;
    }

    public void setPlatAccount(String platAccount) {
        this.platAccount = platAccount;
    }

    /**
     * Returns the stored map itself, or null if it was never set. Callers must check for null, and
     * any change they make to the map alters this object's data.
     */
    public Map<Integer, ThirdPlatformInfo> getThirdPlatformInfos() {
        return thirdPlatformInfos;
    }

    /**
     * Keeps the caller's map reference instead of copying it.
     */
    public void setThirdPlatformInfos(Map<Integer, ThirdPlatformInfo> thirdPlatformInfos) {
        this.thirdPlatformInfos = thirdPlatformInfos;
    }

    /**
     * Covers every field except thirdPlatformInfos. String fields are quoted as they are, and a
     * null one prints as "null" inside the quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"openId\":\"" + openId + '\"' +
                ",\"username\":\"" + username + '\"' +
                ",\"psw\":\"" + psw + '\"' +
                ",\"sessionId\":\"" + sessionId + '\"' +
                ",\"token\":\"" + token + '\"' +
                ",\"sign\":\"" + sign + '\"' +
                ",\"timeStamp\":" + timeStamp +
                ",\"userId\":" + userId +
                ",\"age\":" + age +
                ",\"extra\":\"" + extra + '\"' +
                ",\"newUser\":" + newUser +
                ",\"boundGoogle\":" + boundGoogle +
                ",\"boundFacebook\":" + boundFacebook +
                ",\"boundTwitter\":" + boundTwitter +
                ",\"boundApple\":" + boundApple +
                ",\"boundLine\":" + boundLine +
                ",\"boundOneStore\":" + boundOneStore +
                ",\"boundNaver\":" + boundNaver +
                ",\"boundPlatAccount\":" + boundPlatAccount +
                ",\"boundHuaWei\":" + boundHuaWei +
                ",\"inheritanceCode\":\"" + inheritanceCode + '\"' +
                ",\"platAccount\":\"" + platAccount + '\"' +
                '}';
    }
}
