/*
 * Holds a Twitter user id, name and auth token as three independently settable fields.
 */
package com.ew.intl.bean;

import com.twitter.sdk.android.core.TwitterAuthToken;

/**
 * twitter用户信息.
 *
 */

public class TwitterUserInfo {

    // twitter用户id
    private String userId;
    // twitter用户名称
    private String username;
    // 用户身份认证信息
    private TwitterAuthToken authToken;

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

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    @Override
    public String toString() {
        // The token is written unquoted through its own toString, so its shape in the output
        // depends on that class.
        return "{" +
                "\"userId\":\"" +
                userId +
                "\",\"username\":\"" +
                username +
                "\",\"authToken\":" +
                authToken +
                "}";
    }
}
