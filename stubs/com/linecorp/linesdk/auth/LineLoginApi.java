// Stand-in for the LINE SDK. There is no LINE login screen: the login Intent opens
// LineAuthenticationActivity, which finishes at once with the account that setNextLoginResult
// handed in (a test calls it before the login), or cancelled without one.
// The host gets it back in onActivityResult, as with the real SDK.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    private static Intent nextResult;

    private LineLoginApi() {
    }

    /** Test hook: the account that the next login signs in with (used once). */
    public static synchronized void setNextLoginResult(String userId, String displayName, String accessToken) {
        nextResult = new Intent().putExtra("user_id", userId).putExtra("display_name", displayName)
                .putExtra("access_token", accessToken);
    }

    public static synchronized Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        // The params never reach the Intent, unlike in the LINE SDK.
        Intent intent = new Intent(context, LineAuthenticationActivity.class).putExtra("channel_id", channelId);
        if (nextResult != null) {
            intent.putExtras(nextResult);
            nextResult = null;
        }
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        // A null Intent reads as CANCEL here; the LINE SDK reports it as an internal error.
        if (intent == null || !intent.hasExtra("access_token")) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(intent.getStringExtra("user_id"), intent.getStringExtra("display_name")),
                new LineCredential(new LineAccessToken(intent.getStringExtra("access_token"))));
    }
}
