/*
 * Runs Google account sign-in for the SDK and reports the outcome through a single stored
 * callback. signIn saves the callback, builds sign-in options on the UI thread and launches the
 * Google sign-in screen from the given Activity with request code 169. The host Activity must
 * forward its onActivityResult here. The matching result becomes either an account or an ExError
 * with code -3011, and either one is delivered on the UI thread. Because the callback field is
 * replaced on each signIn, only the most recent caller is notified.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Intent;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleManager {
    private static final String TAG = LogUtils.makeLogTag("GoogleManager");
    private static GoogleManager instance;

    public static GoogleManager getInstance() {
        if (instance == null) {
            synchronized (GoogleManager.class) {
                if (instance == null) {
                    instance = new GoogleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaced on every signIn call; success and error delivery read it later, so a pending result
     * goes to whichever callback was set last.
     */
    private Callback<GoogleSignInAccount> signInCallback;

    private GoogleManager() {
    }

    private GoogleSignInClient signInClient;

    /**
     * 启动Google登录流程
     * @param activity 需要传入Activity容器，来启动Google的系统登录会话框
     * @param callback 谷歌登录回调
     */
    public void signIn(final Activity activity, Callback<GoogleSignInAccount> callback) {
        signInCallback = callback;
        //如果传入的Activity已经无效
        if (!SdkUtils.isActivityValid(activity)) {
            onSignInError(new ExError(
                    -3011,
                    ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3011)
            ));
            return;
        }
        //在主线程启动谷歌登录流程
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Starts from the base options chosen by buildSignInOptions, then requests the
                // account id, an ID token for the configured client id and the email.
                GoogleSignInOptions options = new GoogleSignInOptions
                        .Builder(buildSignInOptions())
                        .requestId()
                        .requestIdToken(SdkConfigs.loadInstance(activity).getGoogleClientId())
                        .requestEmail()
                        .build();
                signInClient = GoogleSignIn.getClient(activity, options);
                Intent signInIntent = signInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, signInRequestCode);
            }
        });
    }

    /**
     * 根据配置的登录类型，创建登录所需的options
     * @return 谷歌登录所需的options
     */
    private GoogleSignInOptions buildSignInOptions() {
        // Login type 1 selects the standard sign-in options; any other value selects the games
        // sign-in options.
        if(SdkConfigs.getInstance().getGoogleLoginType()==1){
            return GoogleSignInOptions.DEFAULT_SIGN_IN;
        }else{
            return GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        }
    }

    /**
     * Consumes the result and returns true only for request code 169; other codes return false so
     * the host can handle them.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode,Intent data){
        if(requestCode == signInRequestCode){
            handleSignInResult(activity,GoogleSignIn.getSignedInAccountFromIntent(data));
            return true;
        }
        return false;
    }

    /**
     * 处理Google登录返回结果，判断是否登录成功
     * @param task Google登录返回结果
     */
    private void handleSignInResult(Activity activity,Task<GoogleSignInAccount> task) {
        GoogleSignInAccount account;
        try {
            //尝试获取登录结果
            account = task.getResult(ApiException.class);
            if (account != null) {
                LogUtils.d(TAG, String.format("Google信息: Displayname(%s), Id(%s), Email(%s)",
                        account.getDisplayName(),
                        account.getId(),
                        account.getEmail()
                ));
            }else{
                LogUtils.w(TAG, "GoogleSignInAccount is null");
            }
            //如果没有异常发生并且获取到了登录结果则处理为登录成功
            if (account != null) {
                onSignInSuccess(account);
            } else {
                //否则处理为登录失败
                onSignInError(new ExError(
                        -3011,
                        ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3011)
                ));
            }
        } catch (ApiException e) {
            //异常发生时处理为登录失败，并附带状态码
            LogUtils.w(TAG, "handleSignInResult error: code:" + e.getStatusCode() + ", msg: " + e.getLocalizedMessage() + ", detail: ",e);
            // The status code is appended to the localized message, e.g. status 7 gives the
            // message followed by "(7)".
            onSignInError(new ExError(
                    -3011,
                    ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3011)+"("+e.getStatusCode()+")"
            ));
        }
    }

    /**
     * 在主线程执行回调告知登录成功。
     * 如果回调未设置，则不会执行。
     */
    private void onSignInSuccess(final GoogleSignInAccount account) {
        if (signInCallback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signInCallback.onSuccess(account);
            }
        });
    }

    /**
     * 在主线程执行回调告知登录失败。
     * 如果回调未设置，则不会执行。
     */
    private void onSignInError(final ExError error) {
        if (signInCallback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signInCallback.onError(error);
            }
        });
    }

    /**
     * Request code that links startActivityForResult in signIn to the check in onActivityResult.
     */
    private static final int signInRequestCode = 169;
}
