// Stand-in for Google Sign-In (GoogleSignInClient): its sign-in Intent opens GoogleSignInActivity,
// which returns at once what GoogleSignIn was handed for the next sign-in, or a cancel.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        // Each call takes the handed-in account; the SDK's does not.
        return GoogleSignIn.takeNextResult(options).setClass(activity, GoogleSignInActivity.class);
    }
}
