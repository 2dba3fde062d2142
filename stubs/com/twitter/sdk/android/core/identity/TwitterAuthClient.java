// Stand-in for Twitter Kit (identity). There is no authorization screen: the account comes from
// setNextSession, which a test calls before the sign-in; without one the
// sign-in fails as cancelled. Either way the result goes back through the host Activity's
// onActivityResult and this client's onActivityResult, as the real SDK's does.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.lang.reflect.Method;

public class TwitterAuthClient {
    private static final String TAG = "TwitterAuthClient";
    private static final int REQUEST_CODE = 7103;
    private static Intent nextResult;

    private Callback<TwitterSession> callback;

    /** Test hook: the account that the next sign-in signs in with (used once). */
    public static synchronized void setNextSession(long userId, String userName, String token, String secret) {
        nextResult = new Intent().putExtra("user_id", userId).putExtra("user_name", userName)
                .putExtra("token", token).putExtra("secret", secret);
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        Intent result;
        synchronized (TwitterAuthClient.class) {
            result = nextResult;
            nextResult = null;
        }
        Log.d(TAG, "authorize: " + (result == null ? "cancelled" : "signed in"));
        int resultCode = result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        // No authorization screen starts: the host Activity's protected onActivityResult is called
        // by reflection, which runs the host's override, and the call is posted to the main looper
        // so it arrives after authorize returns, as Twitter Kit's result would.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, resultCode, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> cb = callback;
        callback = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            cb.failure(new TwitterException("sign-in cancelled"));
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
                data.getLongExtra("user_id", 0), data.getStringExtra("user_name"));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        cb.success(new Result<>(session));
    }
}
