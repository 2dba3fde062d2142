// Stand-in for Firebase Authentication (sign-in with Apple). There is no provider screen: the
// sign-in's Task completes with the account that setNextSignInResult handed in (a test calls
// it before the sign-in), or fails as cancelled without one. No sign-in is ever pending from an
// earlier run.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static AuthResult nextResult;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Test hook: the account that the next sign-in gives (used once); sub is the provider's user id. */
    public static synchronized void setNextSignInResult(String sub, String displayName, String idToken) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("sub", sub);
        nextResult = new AuthResult(new AdditionalUserInfo(profile), new FirebaseUser(displayName),
                new OAuthCredential(idToken));
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        AuthResult result;
        synchronized (FirebaseAuth.class) {
            result = nextResult;
            nextResult = null;
        }
        Log.d("FirebaseAuth", "sign in with " + provider + ": " + (result == null ? "cancelled" : "signed in"));
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (result == null) {
            // This is a plain Exception, unlike Firebase, whose sign-in failures are
            // FirebaseAuthException.
            source.setException(new Exception("sign-in cancelled"));
        } else {
            source.setResult(result);
        }
        return source.getTask();
    }
}
