/*
 * Holds a user name together with the Facebook SDK AccessToken for that account. Both values are
 * set in the constructor and can be replaced later through the setters.
 */
package com.ew.intl.bean;

import com.facebook.AccessToken;

/**
 * FacebookAccountInfo
 */

public class FacebookAccountInfo {

    /**
     * User name
     */
    private String username;

    /**
     * Facebook Token
     */
    private AccessToken token;

    public FacebookAccountInfo(String username, AccessToken token) {
        this.username = username;
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(AccessToken token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public AccessToken getToken() {
        return token;
    }

    /**
     * The token is written through AccessToken's own toString, without quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"username\":\"" + username + '\"' +
                ",\"token\":" + token +
                '}';
    }
}
