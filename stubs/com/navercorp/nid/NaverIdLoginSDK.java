// Stand-in for the Naver login SDK. There is no Naver login screen: authenticate answers on the
// main looper with the access token that setNextAccessToken handed in (a test calls it before
// the login), or fails as cancelled without one. The profile behind the token is then read over
// HTTP by the caller, not here. getLastErrorCode returns int, as the caller reads it.
package com.navercorp.nid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();
    private static final String TAG = "NaverIdLoginSDK";
    private static final int ERROR_USER_CANCEL = 1;
    private static String nextAccessToken;

    private String accessToken;
    private int lastErrorCode;
    private String lastErrorDescription;

    private NaverIdLoginSDK() {
    }

    /** Test hook: the access token that the next login gets (used once). */
    public static synchronized void setNextAccessToken(String accessToken) {
        nextAccessToken = accessToken;
    }

    /**
     * Does nothing here; the Naver SDK turns its developer logging on or off.
     */
    public void showDevelopersLog(boolean show) {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        // Only logs here: the secret is ignored and nothing is kept, whereas the Naver SDK stores
        // these client settings.
        Log.d(TAG, "initialize: clientId " + clientId + ", clientName " + clientName);
    }

    public synchronized void logout() {
        accessToken = null;
    }

    public void authenticate(Activity activity, OAuthLoginCallback callback) {
        String token;
        synchronized (NaverIdLoginSDK.class) {
            token = nextAccessToken;
            nextAccessToken = null;
        }
        synchronized (this) {
            accessToken = token;
            lastErrorCode = token == null ? ERROR_USER_CANCEL : 0;
            lastErrorDescription = token == null ? "user_cancel" : null;
        }
        Log.d(TAG, "authenticate: " + (token == null ? "cancelled" : "signed in"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) {
                callback.onFailure(0, "user_cancel");
            } else {
                callback.onSuccess();
            }
        });
    }

    public String getVersion() {
        // Fixed text here, not the SDK's version number.
        return "stand-in";
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getLastErrorDescription() {
        return lastErrorDescription;
    }

    public synchronized int getLastErrorCode() {
        return lastErrorCode;
    }
}
