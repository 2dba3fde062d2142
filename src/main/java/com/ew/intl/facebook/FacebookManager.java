/*
 * Wraps the Facebook SDK for login, profile lookup, link sharing and app event logging, exposed
 * through a lazily created singleton. One CallbackManager is shared by the login callback and
 * every share dialog. The host activity must therefore pass its activity results to
 * handleActivityResult before any of those callbacks can run. Sharing first checks the SDK's own
 * login state, then asks the backend for share data, then opens the Facebook share dialog with the
 * returned URL and reports the outcome to a ShareListener on the UI thread. Most event methods tag
 * a Bundle with the user's open id and a local timestamp before handing it to a lazily created
 * AppEventsLogger.
 */
package com.ew.intl.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.EwApi;
import com.ew.intl.bean.ShareData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Singleton whose only instance state is the two lazily built Facebook helpers below.
 */
public class FacebookManager {
    private static final String TAG = LogUtils.makeLogTag("FacebookManager");

    /**
     * Set once by getInstance and kept for the life of the process.
     */
    private static FacebookManager instance;

    /**
     * Shared by login and share registrations, so a single handleActivityResult call can serve
     * whichever flow is waiting.
     */
    private CallbackManager callbackManager;
    /**
     * Bound to the context given on first use; contexts passed to later calls are not used to
     * build a new logger.
     */
    private AppEventsLogger appEventsLogger;

    private FacebookManager() {
    }

    /**
     * Creates the manager on first use and returns the same object afterwards.
     */
    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Only the first call's context reaches AppEventsLogger.newLogger.
     */
    private AppEventsLogger getAppEventsLogger(Context ctx) {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(ctx);
        }
        return appEventsLogger;
    }

    /**
     * Checks the field outside and again inside the class lock, so only callers that race at
     * startup contend and just one instance is created.
     */
    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Login asks only for the public profile permission.
     */
    private static final String[] READ_PERMISSIONS = {"public_profile"};

    /**
     * The callback is registered before any branch runs. With ignoreToken false and a cached
     * unexpired token, the callback fires synchronously with that token and no login UI appears.
     * With ignoreToken true, the session is logged out first, so the user always sees the login
     * flow.
     */
    public void loginFacebook(final Activity activity, boolean ignoreToken, final boolean isBind, final Callback<AccessToken> callback) {
        LogUtils.d(TAG, "loginFacebook");
        registerLoginCallback(activity, isBind, callback);
        boolean tokenValid = false;
        //保存过token
        if (!ignoreToken) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            //判断token是否有效
            tokenValid = token != null && !token.isExpired();
            if (tokenValid) {
                if (callback != null) {
                    callback.onSuccess(token);
                }
                return;
            }
        } else {
            LogUtils.d(TAG, "Facebook logout ...");
            // Clearing the cached session ensures that the login below cannot silently reuse the
            // old token.
            LoginManager.getInstance().logOut();
        }
        //token失效
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(READ_PERMISSIONS));
    }

    /**
     * Maps login outcomes to ExError codes. A cancel gives 10032 when binding and 10001 otherwise.
     * An error gives 10032 or 10002, carrying the exception's toString, or a localized fallback
     * when the exception is null.
     */
    private void registerLoginCallback(final Context ctx, final boolean isBind, final Callback<AccessToken> callback) {
        LoginManager.getInstance().registerCallback(getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogUtils.d(TAG, "loginFacebook onSuccess");

                        if (callback != null) {
                            // Delivers the token issued by this login rather than the cached
                            // current token.
                            callback.onSuccess(loginResult.getAccessToken());
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.w(TAG, "loginFacebook onCancel");
                        if (callback != null) {
                            if (isBind) {
                                callback.onError(new ExError(10032, ResourceUtil.getString(ctx, "ew_bind_cancel")));
                            } else {
                                callback.onError(new ExError(10001, ResourceUtil.getString(ctx, "ew_error_login_cancel")));
                            }
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        LogUtils.w(TAG, "loginFacebook onError: ", e);

                        if (callback != null) {
                            if (isBind) {
                                callback.onError(new ExError(10032, e == null ? ResourceUtil.getString(ctx, "ew_bind_fail") : e.toString()));
                            } else {
                                callback.onError(new ExError(10002, e == null ? ResourceUtil.getString(ctx, "ew_error_login_fail") : e.toString()));
                            }
                        }
                    }
                }
        );
    }

    /**
     * Sends an asynchronous Graph "me" request for the given token; the listener receives only the
     * name field, while the full JSON is just logged.
     */
    public void requestAccountInfo(Context context, AccessToken accessToken, final SimpleCallback<String> listener) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        LogUtils.d(TAG, "requestAccountInfo onCompleted: json:%s", json);
                        String name = JsonUtil.getString(json, "name");
                        if (listener != null) {
                            listener.callback(name);
                        }
                    }
                }
        );
        // Returns at once; onCompleted runs later when the response arrives.
        graphRequest.executeAsync();
    }

    /**
     * Call from the host activity's onActivityResult; returns whether the shared CallbackManager
     * recognised and consumed the result.
     */
    public boolean handleActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult");
        return getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    //-------------- share --------------
    public void share(final Activity activity, final int useful, final ShareListener listener) {
        // A null activity returns without notifying the listener.
        if (activity == null) {
            return;
        }

        // When not logged in, shows a toast, reports failure to the listener on the UI thread and
        // makes no backend request.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            //未登录
            ToastUtils.show(activity, ResourceUtil.getString(activity, "ew_error_not_login"));
            if (listener != null) {
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(ResourceUtil.getString(activity, "ew_error_not_login"));
                    }
                });
            }
            return;
        }
        //1.请求数据
        LoadingManager.getInstance().show(activity);
        // Fetches share data of the requested type; its callbacks may run off the UI thread, so
        // dialog work is posted back to it.
        EwApi.queryByType(activity, useful, new Callback<ShareData>() {
            @Override
            public void onSuccess(final ShareData data) {
                LogUtils.d(TAG, "onSuccess() called with: data = [" + data + "]");
                LoadingManager.getInstance().hide();
                // The share dialog must be built and shown on the UI thread.
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 2.分享
                        shareLink(activity, data.getUrl(), listener);
                    }
                });
            }

            @Override
            public void onError(final ExError exception) {
                LogUtils.w(TAG, "onError: error: " + exception);
                LoadingManager.getInstance().hide();
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Prefers the server's message and falls back to a text looked up from the
                        // error code when the message is empty.
                        String msg = StringUtils.isEmpty(exception.getMsg()) ?
                                ErrorCodes.getErrorMessage(activity, exception.getCode()) : exception.getMsg();
                        if (listener != null) {
                            listener.onFail(msg);
                        }
                        // Besides the listener callback, the error is also shown to the user in a
                        // single-button dialog that only dismisses.
                        SDKDialog.showCustomOkDialog(activity, msg, ResourceUtil.getString(activity, "ew_sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Each call creates a new ShareDialog and registers its callback on the shared
     * CallbackManager, so results arrive through handleActivityResult. If canShow returns false,
     * no dialog opens and the listener receives no callback at all.
     */
    private void shareLink(final Activity activity, String url, final ShareListener listener) {
        final ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(final Sharer.Result result) {
                LogUtils.d(TAG, "shareInner onSuccess() called with: result = [" + result + "]");
                if (listener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG, "onCancel");
                if (listener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                }
            }

            @Override
            public void onError(final FacebookException error) {
                LogUtils.w(TAG, "onError: ", error);
                if (listener != null) {
                    SdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Forwards the SDK exception's message text as the failure reason.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });

        // Checks that the installed Facebook setup can present a link share before building
        // content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareDialog.show(content);
                }
            });
        }
    }

    //-------------- Facebook app events --------------

    public void onAppOpen2(Context ctx) {
        // Only logs the call and then the app signature.
        LogUtils.d(TAG, "onAppOpen() called with: ctx = [" + ctx + "]");
        checkFbSign(ctx);
    }

    /**
     * Logs an add-to-cart event whose value is the parsed price. For example, "4.99" gives a
     * valueToSum of 4.99. A price that does not parse as a double returns without logging
     * anything.
     */
    public void onPurchaseStart(Context ctx, String price, String currency, String productId,
                                String productName, String cpOrder) {
        LogUtils.d(TAG, "onPurchaseStart: ctx: " + ctx + ", price: " + price
                + ", currency: " + currency + ", productId: " + productId
                + ", productName: " + productName + ", cpOrder: " + cpOrder);
        double money;
        try {
            money = Double.parseDouble(price);
        } catch (Exception e) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(ctx).getOpenId());
        params.putString("fb_order_id", cpOrder);
        // A null product name falls back to the product id, so fb_content is still filled.
        params.putString("fb_content", productName == null ? productId : productName);
        params.putString("fb_content_id", productId);
        params.putString("fb_content_type", "product");
        params.putString("fb_currency", currency);
        params.putString("TIME", formatCurrentTime());
        // The parsed price is passed as the event's summed value alongside the parameters.
        getAppEventsLogger(ctx).logEvent("fb_mobile_add_to_cart", money, params);
    }

    /**
     * Logs a purchase through logPurchase. new BigDecimal throws NumberFormatException for a
     * non-numeric price, and Currency.getInstance throws IllegalArgumentException for a code that
     * is not ISO 4217, such as "usd1". The order ids and time are only written to the log.
     */
    public void onPurchaseSuccess(Context ctx, String price, String currency, String productId, String productName, String sdkOrder, String thirdOrder, String time) {
        LogUtils.d(TAG, "onPurchaseSuccess: ctx: " + ctx + ", price: " + price
                + ", currency: " + currency + ", productId: " + productId
                + ", productName: " + productName + ", sdkOrder: " + sdkOrder
                + ", thirdOrder: " + thirdOrder + ", time: " + time);

        Bundle params = new Bundle();
        params.putString("fb_content", productName == null ? productId : productName);
        params.putString("fb_content_id", productId);
        // Content type is "inapp" here, whereas the purchase-start event uses "product".
        params.putString("fb_content_type", "inapp");
        getAppEventsLogger(ctx).logPurchase(new BigDecimal(price), Currency.getInstance(currency), params);

    }

    public void onLoginGame(Context ctx) {
        LogUtils.d(TAG, "onLoginGame: ctx: " + ctx);

        Bundle params = new Bundle();
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(ctx).getOpenId());
        params.putString("TIME", formatCurrentTime());
        // Records a login event tagged with the stored open id and the current time.
        getAppEventsLogger(ctx).logEvent("fb_mobile_login", params);
    }

    public void onSignUp(Context ctx, String method) {
        LogUtils.d(TAG, "onSignUp: " + method);

        Bundle params = new Bundle();
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(ctx).getOpenId());
        params.putString("TIME", formatCurrentTime());
        // The caller's registration method string is stored unchanged.
        params.putString("fb_registration_method", method);
        getAppEventsLogger(ctx).logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * Takes no context and uses the SDK-wide context from SdkUtils for both the open id and the
     * logger.
     */
    public void onRoleCreate() {
        LogUtils.d(TAG, "onRoleCreate");

        Context ctx = SdkUtils.getContext();
        Bundle params = new Bundle();
        params.putString("OPEN_ID", getOpenId());
        params.putString("TIME", formatCurrentTime());
        getAppEventsLogger(ctx).logEvent("fb_role_creation", params);
    }

    public void onTutorialCompleted(Context ctx, String content) {
        LogUtils.d(TAG, "onTutorialCompleted content: " + content);

        Bundle params = new Bundle();
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(ctx).getOpenId());
        params.putString("TIME", formatCurrentTime());
        // nonNull guards the content id before it is put in the bundle.
        params.putString("fb_content_id", StringUtils.nonNull(content));
        getAppEventsLogger(ctx).logEvent("fb_mobile_tutorial_completion", params);
    }

    public void onLevelUp(Context ctx, String level) {
        LogUtils.d(TAG, "onLevelUp: " + level);
        // A null or empty level logs nothing.
        if (TextUtils.isEmpty(level)) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(ctx).getOpenId());
        params.putString("TIME", formatCurrentTime());
        String EVENT_NAME_LEVEL_ACHIEVED = "fb_level_";
        // The level is appended to the event name, so level "12" becomes "fb_level_12" and each
        // level is logged as a separate event.
        getAppEventsLogger(ctx).logEvent(EVENT_NAME_LEVEL_ACHIEVED + level, params);
    }

    /**
     * Logs a caller-named event. An empty name is ignored and a null bundle is replaced by a new
     * one. A caller's bundle is changed in place, and any OPEN_ID or TIME keys it holds are
     * overwritten.
     */
    public void onOtherEvent(String event, Bundle params) {
        LogUtils.d(TAG, "onOtherEvent: event: " + event + ", bundle: " + params);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (params == null) {
            params = new Bundle();
        }
        params.putString("OPEN_ID", DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId());
        params.putString("TIME", formatCurrentTime());
        getAppEventsLogger(SdkUtils.getContext()).logEvent(event, params);
    }

    public void onEvent(Context ctx, String event) {
        LogUtils.d(TAG, "onEvent: " + event);

        // Logs the bare event name with no parameters or open id.
        getAppEventsLogger(ctx).logEvent(event);
    }

    /**
     * Reads the open id through the SDK-wide context, for callers that have no context of their
     * own.
     */
    private String getOpenId() {
        return DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId();
    }

    /**
     * Builds a new formatter on each call; the text uses the device's default locale and time
     * zone, for example "2024-03-05 14:07:09".
     */
    private static String formatCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    private void checkFbSign(Context ctx) {
        // Only writes the app signature to the log.
        LogUtils.d(TAG, "checkFbSign: " + AppInfoUtil.getSignature(ctx));
    }

}
