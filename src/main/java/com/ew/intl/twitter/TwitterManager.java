/*
 * Wraps the Twitter Kit SDK for login and link sharing behind a process-wide singleton. init must
 * run first: it configures Twitter with the consumer key and secret from SdkConfigs, then
 * registers a receiver for the tweet composer's success, failure and cancel broadcasts. login
 * reuses an unexpired active session unless re-auth is forced; otherwise it starts
 * TwitterAuthClient, whose result arrives only if the host forwards onActivityResult to
 * handleActivityResult. share fetches share data from EwApi and opens the composer with its URL.
 * Outcomes come back through the ShareListener stored in a field, which the receiver calls on the
 * UI thread.
 */
package com.ew.intl.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.EwApi;
import com.ew.intl.bean.ShareData;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ShareListener;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;

public class TwitterManager {
    private static final String TAG = LogUtils.makeLogTag("TwitterManager");

    private static TwitterManager instance;
    /**
     * Created on first use by init. unregisterReceiver removes this same object and does nothing
     * while it is still null.
     */
    private TwitterResultReceiver resultReceiver;

    /**
     * Created lazily in getAuthClient, and volatile so the double-checked creation publishes a
     * fully built client. login and handleActivityResult must share this one instance for the
     * request code to match.
     */
    private volatile TwitterAuthClient authClient;

    /**
     * Holds the listener of the latest share call. A new share replaces it, so composer broadcasts
     * from an earlier share reach the newer listener.
     */
    private ShareListener shareListener;

    private TwitterManager() {
    }

    /**
     * Double-checked lazy creation locked on the class. The private constructor leaves this as the
     * only way to get an instance.
     */
    public static TwitterManager getInstance() {
        if (instance == null) {
            synchronized (TwitterManager.class) {
                if (instance == null) {
                    instance = new TwitterManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        TwitterConfig.Builder builder = new TwitterConfig.Builder(application);
        // The consumer key and secret are read from SdkConfigs for this application each time init
        // runs.
        builder.twitterAuthConfig(new TwitterAuthConfig(
                getConsumerKey(application),
                getConsumerSecret(application)));
        builder.logger(new DefaultLogger(Log.DEBUG));
        Twitter.initialize(builder.build());

        // 注册监听
        IntentFilter intentFilter = new IntentFilter();
        // These three action strings are matched again in TwitterResultReceiver.onReceive and must
        // stay identical there.
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");

        // Registered on the application context, so it outlives activities and keeps receiving
        // until unregisterReceiver is called.
        application.registerReceiver(getResultReceiver(), intentFilter);

        try {
            // Touches the core instance once after initialize. A failure is only logged, and init
            // still returns normally.
            TwitterCore.getInstance();
        } catch (Exception e) {
            LogUtils.w(TAG, "init: error", e);
        }
    }

    /**
     * Returns an empty string when getting TwitterCore or its version throws.
     */
    public String getSdkVersion() {
        try {
            TwitterCore twitterCore = TwitterCore.getInstance();
            return twitterCore.getVersion();
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    private TwitterResultReceiver getResultReceiver() {
        if (resultReceiver == null) {
            resultReceiver = new TwitterResultReceiver();
        }
        return resultReceiver;
    }

    public void unregisterReceiver(Application application) {
        if (resultReceiver == null) {
            return;
        }
        application.unregisterReceiver(resultReceiver);
    }

    public void login(final Activity activity, boolean forceReAuth, final Callback<TwitterSession> listener) {
        // Without forced re-auth, an active session whose token exists and has not expired is
        // returned at once with no UI. With a null listener, the call just ends.
        if (!forceReAuth) {
            TwitterSession session = getActiveSession2();
            if (session != null && session.getAuthToken() != null &&
                    !session.getAuthToken().isExpired()) {
                if (listener != null) {
                    listener.onSuccess(session);
                }
                return;
            }
        }

        // The outcome of authorize arrives only after the host activity passes its result to
        // handleActivityResult with the auth client's request code.
        getAuthClient().authorize(activity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                LogUtils.d(TAG, "success: %s",
                        (result == null || result.data == null) ? "null" :
                                "ttUserId: " + result.data.getUserId() +
                                        ", ttUsername: " + result.data.getUserName());
                // Only a null result counts as failure; a result with null data is still passed to
                // onSuccess as null.
                if (result != null) {
                    if (listener != null) {
                        listener.onSuccess(result.data);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new ExError(10011,
                                ErrorCodes.getErrorMessage(SdkUtils.getContext(), 10011)));
                    }
                }
            }

            @Override
            public void failure(TwitterException e) {
                LogUtils.w(TAG, "failure: ", e);
                // Every failure maps to error 10011 with its localized message, and the
                // TwitterException itself is only logged.
                if (listener != null) {
                    listener.onError(new ExError(10011,
                            ErrorCodes.getErrorMessage(SdkUtils.getContext(), 10011)));
                }
            }
        });
    }

    public void share(final Activity activity, final int shareType, final ShareListener listener) {
        // Stored before the request starts, because TwitterResultReceiver reads this field when
        // the composer broadcasts.
        shareListener = listener;

        // The loading view is hidden at the start of both callbacks, before any dialog or composer
        // appears.
        LoadingManager.getInstance().show(activity);
        EwApi.queryByType(activity, shareType, new Callback<ShareData>() {
            @Override
            public void onSuccess(ShareData shareData) {
                LoadingManager.getInstance().hide();

                final ShareData fShareData = shareData;
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareInner(activity, fShareData, listener);
                    }
                });
            }

            @Override
            public void onError(final ExError error) {
                LoadingManager.getInstance().hide();

                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty server message wins; otherwise the localized text for the
                        // error code is used. On this path the listener gets no callback, only the
                        // dialog.
                        String msg = StringUtils.isEmpty(error.getMsg())
                                ? ErrorCodes.getErrorMessage(activity, error.getCode())
                                : error.getMsg();

                        SDKDialog.showCustomOkDialog(
                                activity,
                                msg,
                                ResourceUtil.getString(activity, "ew_sure"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }
                        );
                    }
                });

            }
        });
    }

    private void shareInner(Activity activity, ShareData shareData, final ShareListener listener) {
        try {
            // Any exception is caught and reported to the listener as ew_share_failed. This
            // includes a URL string that java.net.URL rejects and a null shareData.
            new TweetComposer.Builder(activity)
                    .url(new URL(shareData.getUrl()))
                    .show();
        } catch (Exception e) {
            LogUtils.w(TAG, "shareInner: ", e);
            if (listener != null) {
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(ResourceUtil.getString(SdkUtils.getContext(), "ew_share_failed"));
                    }
                });
            }
        }
    }

    private TwitterSession getActiveSession2() {
        // Unlike init and getSdkVersion, this does not catch exceptions from TwitterCore, and
        // neither does clearActiveSession2. Such exceptions reach the caller of login or
        // clearActiveSession2.
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    public void clearActiveSession2() {
        LogUtils.w(TAG, "clearTwitterSession");
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    public boolean handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult");
        // Only the auth client's request code is consumed. Returning false for any other code lets
        // the host route that result elsewhere.
        if (requestCode == getAuthClient().getRequestCode()) {
            getAuthClient().onActivityResult(requestCode, resultCode, data);
            return true;
        }

        return false;
    }

    private TwitterAuthClient getAuthClient() {
        if (authClient == null) {
            synchronized (TwitterManager.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    /**
     * Inner rather than static, so it reads the enclosing manager's shareListener.
     */
    public class TwitterResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action)) {
                if (shareListener != null) {
                    // shareListener is read again inside run, so if another listener was swapped
                    // in before the post runs, that one is notified.
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onSuccess();
                        }
                    });
                }

            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(action)) {
                if (shareListener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onCancel();
                        }
                    });
                }

            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(action)) {
                // An upload failure gives the same localized ew_share_failed text as the exception
                // path in shareInner.
                if (shareListener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onFail(ResourceUtil.getString(SdkUtils.getContext(), "ew_share_failed"));
                        }
                    });
                }
            }
        }
    }

    private boolean isTwitterShareEnabled() {
        return DataManager.getInstance().getGlobalData()
                .getThirdLoginConfig().isEnabled(4);
    }

    private String getConsumerKey(Context context) {
        return SdkConfigs.loadInstance(context).getTwitterKey();
    }

    private String getConsumerSecret(Context context) {
        return SdkConfigs.loadInstance(context).getTwitterSecret();
    }

}
