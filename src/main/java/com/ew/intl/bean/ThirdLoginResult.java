/*
 * Holds the uid, user name, token and secret of a third-party login, all fixed at construction and
 * only read back. The constructor accepts null for any of them.
 */
package com.ew.intl.bean;

/**
 * Third-party login result: user id, user name, token and secret, used to bind or log in.
 */
public class ThirdLoginResult {

    private final String uid;
    private final String username;
    private final String token;
    private final String secret;

    public ThirdLoginResult(String uid, String username, String token, String secret) {
        this.uid = uid;
        this.username = username;
        this.token = token;
        this.secret = secret;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
