/*
 * Holds the user id, user name and token as plain strings, each null until its setter runs, with
 * no checks or logic.
 */
package com.ew.intl.apple;

/**
 * Result of an Apple sign-in: user id, user name and token, used to bind or log in.
 */
public class AppleUserData {

    private String userId;
    private String username;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
