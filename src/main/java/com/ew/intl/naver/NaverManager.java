/*
 * Runs a NaverIdLoginSDK login and turns it into a ThirdLoginResult. login stores the caller's
 * callback, logs out, then authenticates through one shared OAuthLoginCallback. On failure that
 * callback reports an error; on success it passes the access token to fetchUserProfile, which
 * requests the profile URL from init data on an ExecutorManager thread. notifyLoginSuccess and
 * notifyLoginError post the outcome to the UI thread and read the callback field when they run, so
 * a later login call redirects any pending result. The SDK is set up lazily with the client id,
 * secret and app name.
 */
package com.ew.intl.naver;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.bean.ThirdLoginResult;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.net.HttpResponse;
import com.ew.intl.util.net.RequestConfig;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.net.RequestUtil;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;

import org.json.JSONObject;

public class NaverManager {
    private static final String TAG = Logger.makeLogTag("NaverManager");
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile NaverManager instance;
    /**
     * Created once and reused for every authenticate call. It reads results from getSdk rather
     * than capturing per-call values, so one instance serves all logins.
     */
    private static OAuthLoginCallback loginCallback;
    private NaverIdLoginSDK sdk;
    /**
     * Only the callback from the most recent login call is kept, and every notification goes to
     * it.
     */
    private Callback<ThirdLoginResult> callback;

    private NaverManager() {
        // no impl.
    }

    public static NaverManager getInstance() {
        if (instance == null) {
            synchronized (NaverManager.class) {
                if (instance == null) {
                    instance = new NaverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录 Naver
     */
    public void login(Activity activity, Callback<ThirdLoginResult> callback) {
        this.callback = callback;
        // 清除缓存
        getSdk().logout();
        getSdk().authenticate(activity, getLoginCallback());
    }

    public String getVersion() {
        return getSdk().getVersion();
    }

    /**
     * Binds the SDK singleton and initializes it on the first call only. After that, sdk is
     * non-null and initialize is never repeated.
     */
    private NaverIdLoginSDK getSdk() {
        if (sdk == null) {
            sdk = NaverIdLoginSDK.INSTANCE;
            if (Logger.isDebug()) { // debug 模式下
                // Throwable is caught so that a failure to enable developer logs cannot stop
                // initialize from running.
                try {
                    sdk.showDevelopersLog(true);
                } catch (Throwable e) {
                    Logger.w(TAG, "getClient: err: " + e);
                }
            }
            sdk.initialize(SdkUtils.getContext(),
                    SdkConfigs.getInstance().getNaverClientId(),
                    SdkConfigs.getInstance().getNaverClientSecret(),
                    AppInfoUtil.getAppName(SdkUtils.getContext()));
        }
        return sdk;
    }

    private OAuthLoginCallback getLoginCallback() {
        if (loginCallback == null) {
            loginCallback = new OAuthLoginCallback() {

                @Override
                public void onSuccess() {
                    // The token is read from the SDK after authentication succeeds. The profile
                    // request then leaves this thread.
                    String accessToken = getSdk().getAccessToken();
                    Logger.d(TAG, "Naver Login Success");
                    fetchUserProfile(accessToken);
                }

                @Override
                public void onFailure(int httpStatus, String message) {
                    // The httpStatus and message parameters are ignored in favour of the SDK's
                    // last error. The localized login-fail string is used when that description is
                    // empty.
                    String errorDesc = getSdk().getLastErrorDescription();
                    int errorCode = getSdk().getLastErrorCode();
                    Logger.w(TAG, "Naver Login Fail: code: " + errorCode + ", msg: " + errorDesc);
                    notifyLoginError(new ExError(10002,
                            TextUtils.isEmpty(errorDesc)
                                    ? ResourceUtil.getString(SdkUtils.getContext(), "ew_error_login_fail")
                                    : errorDesc));
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Routing onError into onFailure makes both SDK error paths report the same
                    // way.
                    onFailure(errorCode, message);
                }
            };
        }
        return loginCallback;
    }

    /**
     * The outcome counts as success only with a non-null, successful, non-empty response whose
     * resultcode is "00" and which has a "response" object. For example,
     * {"resultcode":"00","response":{"id":"a","nickname":"n"}} yields
     * ThirdLoginResult("a","n",token,"").
     */
    private void fetchUserProfile(final String accessToken) {
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestConfig config = new RequestConfig();
                config.setUrl(DataManager.getInstance().getInitData(SdkUtils.getContext()).getNaverOAuthUrl());
                config.setMethod(RequestMethod.GET);
                config.addHeader("Authorization", "Bearer " + accessToken);
                try {
                    HttpResponse response = RequestUtil.sendRequest(config);
                    Logger.d(TAG, "onOAuthSuccess response: " + response);
                    if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getResult())) {
                        notifyLoginError(new ExError(10002,
                                ResourceUtil.getString(SdkUtils.getContext(), "ew_error_request_fail")));
                        return;
                    }

                    JSONObject json = new JSONObject(response.getResult());
                    String resultCode = JsonUtil.getString(json, "resultcode");
                    if (TextUtils.equals(resultCode, "00")) {
                        JSONObject jsonResponse = json.optJSONObject("response");
                        if (jsonResponse != null) {
                            String openId = JsonUtil.getString(jsonResponse, "id");
                            String nickname = JsonUtil.getString(jsonResponse, "nickname");
                            ThirdLoginResult result = new ThirdLoginResult(openId, nickname, accessToken, "");
                            notifyLoginSuccess(result);
                        } else {
                            notifyLoginError(new ExError(10002,
                                    ResourceUtil.getString(SdkUtils.getContext(), "ew_error_unknown")));
                        }
                    } else {
                        // For a non-"00" resultcode, the server's "message" is passed through,
                        // falling back to the generic unknown-error string.
                        String errorMsg = json.optString("message");
                        notifyLoginError(new ExError(10002,
                                TextUtils.isEmpty(errorMsg)
                                        ? ResourceUtil.getString(SdkUtils.getContext(), "ew_error_unknown")
                                        : errorMsg));
                    }
                } catch (Exception e) {
                    // JSON parse errors and request exceptions both end up here and report the
                    // unknown-error string.
                    Logger.w(TAG, "onOAuthSuccess error: " + e);
                    notifyLoginError(new ExError(10002,
                            ResourceUtil.getString(SdkUtils.getContext(), "ew_error_unknown")));
                }
            }
        });
    }

    private void notifyLoginSuccess(final ThirdLoginResult loginResult) {
        // When there is no callback, the result is dropped silently. Otherwise it is posted to the
        // UI thread whatever thread produced it.
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(loginResult);
            }
        });
    }

    private void notifyLoginError(final ExError error) {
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
