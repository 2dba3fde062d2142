// Stand-in for the Facebook Android SDK (core): the token of the signed-in user, kept in memory
// once a login that a test handed in succeeds (LoginManager.setNextLoginResult).
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    /** The name that the Graph "me" request (GraphRequest.newMeRequest) answers for this token. */
    final String name;

    public AccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Always false, where the Facebook SDK compares the token's expiry time with now.
     */
    public boolean isExpired() {
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
