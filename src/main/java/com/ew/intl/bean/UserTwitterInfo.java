/*
 * Pairs a user's data with a Twitter session; both are set in the constructor and can be replaced
 * later through setters.
 */
package com.ew.intl.bean;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * 用户数据与twitter会话.
 *
 */

public class UserTwitterInfo {
    // 用户数据
    private UserData userData;
    // TwitterSession
    private TwitterSession twitterSession;

    public UserTwitterInfo(UserData userData, TwitterSession twitterSession) {
        this.userData = userData;
        this.twitterSession = twitterSession;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public TwitterSession getTwitterSession() {
        return twitterSession;
    }

    public void setTwitterSession(TwitterSession twitterSession) {
        this.twitterSession = twitterSession;
    }

    @Override
    public String toString() {
        // Writes the session under the label "twitterData", not under its field name, and embeds
        // both values through their own toString.
        return "{" +
                "\"userData\":" +
                userData +
                ",\"twitterData\":" +
                twitterSession +
                '}';
    }
}
