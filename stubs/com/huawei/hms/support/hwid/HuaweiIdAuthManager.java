// Stand-in for Huawei Account Kit (HuaweiIdAuthManager). There is no Huawei ID screen: a test
// hands in the next sign-in's account (setNextSignInAccount); without one, the sign-in is
// cancelled (status 902). The sign-in Intent opens ResolutionActivity, so the result goes back
// through the host Activity's onActivityResult. Silent sign-in answers the account of the last
// sign-in until authorization is cancelled, and fails (status 901) without one.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.ResolutionActivity;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static final String TAG = "HuaweiIdAuthManager";
    private static final int SIGN_IN_REQUIRED = 901;
    private static final int SIGN_IN_CANCELLED = 902;
    private static final String EXTRA_OPEN_ID = "open_id";
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_DISPLAY_NAME = "display_name";
    private static final String EXTRA_STATUS_CODE = "status_code";

    private static Intent nextResult;
    private static AuthHuaweiId signedIn;

    /** Test hook: the Huawei ID that the next sign-in gives (used once). */
    public static synchronized void setNextSignInAccount(String openId, String uid, String displayName) {
        nextResult = new Intent().putExtra(EXTRA_OPEN_ID, openId).putExtra(EXTRA_UID, uid)
                .putExtra(EXTRA_DISPLAY_NAME, displayName);
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        // The params are ignored: whatever scopes are asked, the account holds only open id, uid
        // and display name.
        return new AuthService(activity);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthHuaweiId> source = new TaskCompletionSource<>();
        if (data.hasExtra(EXTRA_OPEN_ID)) {
            AuthHuaweiId account = new AuthHuaweiId(data.getStringExtra(EXTRA_OPEN_ID),
                    data.getStringExtra(EXTRA_UID), data.getStringExtra(EXTRA_DISPLAY_NAME));
            setSignedIn(account);
            source.setResult(account);
        } else {
            int statusCode = data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
            source.setException(new ApiException(new Status(statusCode,
                    statusCode == SIGN_IN_CANCELLED ? "sign-in cancelled" : "sign-in failed")));
        }
        return source.getTask();
    }

    private static synchronized void setSignedIn(AuthHuaweiId account) {
        signedIn = account;
    }

    private static synchronized Intent takeNextResult() {
        Intent result = nextResult == null ? new Intent().putExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED) : nextResult;
        nextResult = null;
        return result;
    }

    private static final class AuthService implements HuaweiIdAuthService {
        private final Activity activity;

        AuthService(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Task<AuthHuaweiId> silentSignIn() {
            TaskCompletionSource<AuthHuaweiId> source = new TaskCompletionSource<>();
            synchronized (HuaweiIdAuthManager.class) {
                // Only this process's last sign-in counts, and it is gone when the process ends;
                // the real silent sign-in uses the Huawei ID authorized on the device.
                if (signedIn != null) {
                    source.setResult(signedIn);
                } else {
                    source.setException(new ApiException(new Status(SIGN_IN_REQUIRED, "sign-in required")));
                }
            }
            return source.getTask();
        }

        @Override
        public Intent getSignInIntent() {
            Intent result = takeNextResult();
            boolean signsIn = result.hasExtra(EXTRA_OPEN_ID);
            Log.d(TAG, "sign-in: " + (signsIn ? "open id " + result.getStringExtra(EXTRA_OPEN_ID)
                    : "status " + result.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED)));
            return ResolutionActivity.intentFor(activity, signsIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        }

        @Override
        public Task<Void> cancelAuthorization() {
            // Only forgets the account in this process and always succeeds; no server revokes
            // anything.
            setSignedIn(null);
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            source.setResult(null);
            return source.getTask();
        }
    }
}
