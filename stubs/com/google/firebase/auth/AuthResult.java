// Stand-in for Firebase Authentication: the result of a sign-in.
package com.google.firebase.auth;

/**
 * An interface in Firebase; here a class holding its constructor's values.
 */
public class AuthResult {
    private final AdditionalUserInfo additionalUserInfo;
    private final FirebaseUser user;
    private final OAuthCredential credential;

    public AuthResult(AdditionalUserInfo additionalUserInfo, FirebaseUser user, OAuthCredential credential) {
        this.additionalUserInfo = additionalUserInfo;
        this.user = user;
        this.credential = credential;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public OAuthCredential getCredential() {
        return credential;
    }
}
