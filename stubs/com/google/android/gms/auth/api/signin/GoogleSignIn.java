// Stand-in for Google Sign-In (GoogleSignIn). There is no Google account screen: a test hands in
// the next sign-in's account (setNextSignInAccount); without one, the sign-in is cancelled (status
// 12501). The result goes back through the host Activity's onActivityResult, as with the real SDK.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static final String TAG = "GoogleSignIn";
    private static final int SIGN_IN_CANCELLED = 12501;
    static final String EXTRA_ID = "id";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_DISPLAY_NAME = "display_name";
    private static final String EXTRA_ID_TOKEN = "id_token";
    private static final String EXTRA_STATUS_CODE = "status_code";

    private static Intent nextResult;

    private GoogleSignIn() {
    }

    /** Test hook: the account that the next sign-in gives (used once). */
    public static synchronized void setNextSignInAccount(String id, String email, String displayName, String idToken) {
        nextResult = new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_DISPLAY_NAME, displayName).putExtra(EXTRA_ID_TOKEN, idToken);
    }

    /** The result for a sign-in that starts now, with the fields the options asked for. */
    static synchronized Intent takeNextResult(GoogleSignInOptions options) {
        // The outcome is fixed when the sign-in Intent is made, not chosen by a user on a screen;
        // without a handed-in account, the outcome is a cancel.
        Intent result = nextResult == null ? new Intent().putExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED) : nextResult;
        nextResult = null;
        if (!options.emailRequested) {
            result.removeExtra(EXTRA_EMAIL);
        }
        if (!options.idTokenRequested) {
            result.removeExtra(EXTRA_ID_TOKEN);
        }
        Log.d(TAG, "sign-in: " + (result.hasExtra(EXTRA_ID) ? "account " + result.getStringExtra(EXTRA_ID)
                : "status " + result.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED)));
        return result;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (data != null && data.hasExtra(EXTRA_ID)) {
            source.setResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                    data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ID_TOKEN)));
        } else {
            int statusCode = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
            source.setException(new ApiException(statusCode, statusCode == SIGN_IN_CANCELLED ? "sign-in cancelled" : "sign-in failed"));
        }
        return source.getTask();
    }
}
