// Stand-in for the Facebook Android SDK (login). There is no login screen: the account comes from
// setNextLoginResult, which a test calls before the login; without one the
// login is cancelled. Either way the result goes back through the host Activity's
// onActivityResult and the CallbackManager, as the real SDK's does.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    /**
     * Not the Facebook SDK's login request code, which comes from its callback request code
     * offset; only this stub's CallbackManager pairs with it.
     */
    private static final int REQUEST_CODE = 7101;
    private static final LoginManager INSTANCE = new LoginManager();
    private static Intent nextResult;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the account that the next login signs in with (used once). */
    public static synchronized void setNextLoginResult(String userId, String token, String name) {
        nextResult = new Intent().putExtra("user_id", userId).putExtra("token", token).putExtra("name", name);
    }

    private static synchronized Intent takeNextResult() {
        Intent result = nextResult;
        nextResult = null;
        return result;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The permissions are only logged, and the LoginResult lists none granted or declined, as the
     * Facebook SDK's does.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent result = takeNextResult();
        Log.d(TAG, "logInWithReadPermissions " + permissions + ": " + (result == null ? "cancelled" : "signed in"));
        CallbackManager.deliverResult(activity, REQUEST_CODE,
                result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(data.getStringExtra("token"),
                    data.getStringExtra("user_id"), data.getStringExtra("name"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }
}
