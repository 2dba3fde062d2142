/*
 * Signs a user in through Firebase Authentication with the "apple.com" OAuth provider and returns
 * the result as an AppleUserData through one stored Callback. login saves the callback and builds
 * the provider with name and email scopes and an optional locale parameter. It then either
 * finishes a sign-in that Firebase already has pending or starts a new provider sign-in activity.
 * Both paths end in notifySuccess or notifyError, which post to the UI thread; on success
 * buildUserData takes the id, display name and ID token from the AuthResult. The callback field is
 * shared, so a later login call replaces the callback that an earlier, unfinished sign-in will
 * report to.
 */
package com.ew.intl.apple;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.ResourceUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppleManager {
    private static final String PROVIDER_ID = "apple.com";

    private static final String TAG = LogUtils.makeLogTag("AppleManager");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AppleManager instance;

    /**
     * Replaced by each login call and read later from the Firebase listeners; while it is null,
     * notifySuccess and notifyError drop the result without reporting.
     */
    private Callback<AppleUserData> callback;

    private AppleManager() {
    }

    public static AppleManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppleManager.class) {
                if (instance == null) {
                    instance = new AppleManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, Callback<AppleUserData> callback) {
        this.callback = callback;

        OAuthProvider.Builder provider = OAuthProvider.newBuilder(PROVIDER_ID);
        // 请求额外的权限
        List<String> scopes =
                new ArrayList<String>() {
                    {
                        add("name");
                        add("email");
                    }
                };
        provider.setScopes(scopes);
        // 自定义参数
        String locale = getLocaleString();
        if (!TextUtils.isEmpty(locale)) {
            provider.addCustomParameter("locale", locale);
        }

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A non-null task means Firebase already has a provider sign-in under way, so the code
        // listens to that task instead of starting a second flow.
        Task<AuthResult> pending = auth.getPendingAuthResult();
        if (pending != null) {
            // There's something already here! Finish the sign-in for your user.
            pending
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            notifySuccess(authResult);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.w(TAG, "getPendingAuthResult onFailure: " + e);
                            // Both failure paths report code 10002 with the localized
                            // "ew_error_login_fail" text; the exception itself only reaches the
                            // log.
                            notifyError(new ExError(10002, ResourceUtil.getString(SdkUtils.getContext(), "ew_error_login_fail")));
                        }
                    });
        } else {
            LogUtils.w(TAG, "pending is null");
            // provider.build() is called only on this path, so the scopes and locale apply to a
            // new sign-in and not to a pending one.
            auth.startActivityForSignInWithProvider(activity, provider.build())
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            notifySuccess(authResult);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.w(TAG, "startActivityForSignInWithProvider onFailure: " + e);
                            notifyError(new ExError(10002, ResourceUtil.getString(SdkUtils.getContext(), "ew_error_login_fail")));
                        }
                    });
        }
    }

    /**
     * Builds the tag from the SDK's default locale as the language alone, or the language, an
     * underscore and the upper-cased country; for example language "en" with country "us" gives
     * "en_US", and an empty country gives "en". It returns null when there is no locale, and login
     * then leaves out the locale parameter.
     */
    private String getLocaleString() {
        Locale locale = CountryUtil.getDefaultLocale(SdkUtils.getContext());
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String str = language;
            if (!TextUtils.isEmpty(country)) {
                str += "_" + country.toUpperCase();
            }
            return str;
        }
        return null;
    }

    /**
     * Each getter catches its own exception, so a partial AuthResult still produces an object,
     * with "" where a value could not be read. The token is logged only as "***" or as an empty
     * string.
     */
    private AppleUserData buildUserData(AuthResult result) {
        AppleUserData data = new AppleUserData();
        data.setUserId(getUserId(result));
        data.setUsername(getUsername(result));
        data.setToken(getToken(result));
        LogUtils.d(TAG, "AuthResult profile: " + (result != null && result.getAdditionalUserInfo() != null ? result.getAdditionalUserInfo().getProfile() : ""));
        String token = getToken(result);
        LogUtils.d(TAG, "AuthResult: token: " + (TextUtils.isEmpty(token) ? "" : "***"));
        LogUtils.d(TAG, "createUserData: " + data);
        return data;
    }

    private String getUserId(AuthResult result) {
        String userId = "";
        try {
            if (result.getAdditionalUserInfo() != null) {
                // A null profile throws and is caught, leaving ""; a profile with no "sub" entry
                // gives null instead of "".
                userId = (String) result.getAdditionalUserInfo().getProfile().get("sub");
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "userId error: " + e);
        }
        return userId;
    }

    private String getUsername(AuthResult result) {
        String userName = "";
        try {
            // A null user throws and gives ""; a null display name is passed through as null.
            userName = result.getUser().getDisplayName();
        } catch (Exception e) {
            LogUtils.w(TAG, "username error: " + e);
        }
        return userName;
    }

    private String getToken(AuthResult result) {
        String token = "";
        try {
            // Casting a null credential does not throw, but calling getIdToken on it does, so a
            // missing credential or a non-OAuth credential leaves "".
            token = ((OAuthCredential) result.getCredential()).getIdToken();
        } catch (Exception e) {
            LogUtils.w(TAG, "token error: " + e);
        }
        return token;
    }

    /**
     * The AppleUserData is built inside the runnable, so buildUserData and the callback both run
     * on the UI thread.
     */
    private void notifySuccess(final AuthResult result) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(buildUserData(result));
            }
        });
    }

    private void notifyError(final ExError error) {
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
