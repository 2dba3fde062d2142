// Stand-in for Firebase Authentication: the provider's credential of a sign-in.
package com.google.firebase.auth;

public class OAuthCredential {
    private final String idToken;

    public OAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
