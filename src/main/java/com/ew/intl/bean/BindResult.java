/*
 * Holds a user name, open id and account type through plain setters and getters, and prints them
 * as JSON-like text. The strings stay null and the type stays 0 until set.
 */
package com.ew.intl.bean;

/**
 * 账号信息
 */

public class BindResult {
    /**
     * 用户名
     */
    private String username;

    /**
     * 登录后存下 openid
     */
    private String openId;

    /**
     * 账号类型
     */
    private int accountType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * An int field, so this reads 0 until setAccountType is called.
     */
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Values are inserted without escaping, and null strings print as "null".
     */
    @Override
    public String toString() {
        // accountType is written as a bare number, so 2 gives "accountType":2, while username and
        // openId are quoted.
        return "{" +
                "\"username\":\"" + username + '\"' +
                ",\"openId\":\"" + openId + '\"' +
                ",\"accountType\":" + accountType +
                '}';
    }
}
