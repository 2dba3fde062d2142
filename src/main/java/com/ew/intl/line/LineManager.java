/*
 * Runs LINE login for an activity and reports the outcome through one stored callback. login
 * builds the request with the profile scope and starts the LINE login activity. The host must then
 * pass its onActivityResult here, where the result is mapped to success, cancel or error. Results
 * are delivered on the UI thread, and each new login call replaces the callback of any earlier
 * one.
 */
package com.ew.intl.line;

import android.app.Activity;
import android.content.Intent;

import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

public class LineManager {

    private static final String TAG = Logger.makeLogTag("LineManager");

    /**
     * Lets onActivityResult tell LINE's result apart from the results of other activities.
     */
    private static final int LOGIN_REQUEST_CODE = 0x00AB;

    private static volatile LineManager instance;
    private Callback<LineUserData> callback;

    private LineManager() {

    }

    public static LineManager getInstance() {
        if (instance == null) {
            synchronized (LineManager.class) {
                if (instance == null) {
                    instance = new LineManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, Callback<LineUserData> callback) {
        this.callback = callback;
        try {
            String channelId = SdkConfigs.getInstance().getLineChannelId();
            LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE))
                    .botPrompt(LineAuthenticationParams.BotPrompt.normal)
                    .build();
            Intent intent = LineLoginApi.getLoginIntent(activity, channelId, params);
            // Any exception while building or launching the request is reported as error 10002.
            SdkUtils.startActivityForResult(activity, intent, LOGIN_REQUEST_CODE);
        } catch (Exception e) {
            Logger.w(TAG, "login: err: " + e);
            notifyError(new ExError(10002, ResourceUtil.getString(SdkUtils.getContext(), "ew_error_login_fail")));
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns false so the caller can pass other request codes on; true means this manager
        // handled the result.
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        // Handle the login result.
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        Logger.d(TAG, "onActivityResult: " + result);
        switch (result.getResponseCode()) {
            case SUCCESS:
                notifySuccess(new LineUserData(result.getLineProfile(), result.getLineCredential()));
                break;
            case CANCEL:
                notifyError(new ExError(10001, ResourceUtil.getString(SdkUtils.getContext(), "ew_error_login_cancel")));
                break;
            default:
                // Other outcomes use error 10002, with the response code's name as the message.
                notifyError(new ExError(10002, String.valueOf(result.getResponseCode())));
                break;
        }
        return true;
    }

    private void notifySuccess(final LineUserData userData) {
        // With no callback set, the result is dropped.
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userData);
            }
        });
    }

    private void notifyError(ExError error) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
