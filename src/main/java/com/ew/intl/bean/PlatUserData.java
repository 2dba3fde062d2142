/*
 * Holds an account name and its token as plain mutable fields, with no validation and no defaults
 * beyond null. It implements Serializable with a fixed serialVersionUID.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 用户数据
 */

public class PlatUserData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 用户名
     */
    private String account;
    /**
     * 令牌
     */
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "{" +
                "\"account\":\"" + account + '\"' +
                "\"token\":\"" + token + '\"' +
                '}';
    }
}
