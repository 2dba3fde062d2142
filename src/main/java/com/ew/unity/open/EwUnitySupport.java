/*
 * Connects a Unity game to the native SDK singleton Core. Unity calls the public methods with
 * plain values or JSON strings. The JSON is parsed into typed objects and passed to Core. Results
 * come back through listener objects, which turn them into JSON or plain strings. Those are sent
 * to Unity with UnitySendMessage, aimed at the stored GameObject name and one of the FUNC_ method
 * names. That name must be set before any callback can be delivered, and it survives Activity
 * recreation through the saved-instance-state Bundle; lifecycle methods pass the host Activity's
 * events straight to Core.
 */
package com.ew.unity.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.unity.sdk.Core;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EwUnitySupport {

    /**
     * volatile makes sure a thread that sees a non-null instance in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private volatile static EwUnitySupport instance = null;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static EwUnitySupport getInstance() {
        if (instance == null) {
            synchronized (EwUnitySupport.class) {
                if (instance == null) {
                    instance = new EwUnitySupport();
                }
            }
        }
        return instance;
    }

    private EwUnitySupport() {
    }

    private static final String TAG = "Super_UnitySupport";

    /**
     * In the shown code this is only the Bundle key under which the GameObject name is saved and
     * restored across Activity recreation.
     */
    public static final String UNITY_BRIDGE = "SuperUnityBridge";
    /**
     * Each FUNC_ value is the name of a method that UnitySendMessage calls on the target
     * GameObject, so it must exactly match a method on the Unity side; a mismatch on either side
     * means the message never reaches its handler.
     */
    public static final String FUNC_ON_INIT_SUCCESS = "onCallbackInitSuccess";
    public static final String FUNC_ON_INIT_FAIL = "onCallbackInitFailed";
    public static final String FUNC_ON_LOGIN_SUCCESS = "onCallbackLoginSuccess";
    public static final String FUNC_ON_LOGIN_CANCEL = "onCallbackLoginCanceled";
    public static final String FUNC_ON_LOGIN_FAIL = "onCallbackLoginFailed";
    public static final String FUNC_ON_LOGOUT = "onCallbackLogout";
    public static final String FUNC_ON_SWITCH_ACCOUNT_SUCCESS = "onCallbackSwitchAccountSuccess";
    public static final String FUNC_ON_GAME_EXIT = "onCallbackGameExit";
    public static final String FUNC_ON_SHOW_GAME_EXIT_DIALOG = "onCallbackShowGameExitDialog";
    public static final String FUNC_ON_PAY_FAIL = "onCallbackPayFailed";
    public static final String FUNC_ON_PAY_CANCEL = "onCallbackPayCanceled";
    public static final String FUNC_ON_PAY_FINISHED = "onCallbackPayFinished";
    public static final String FUNC_ON_SHARE_SUCCESS = "onCallbackShareSuccess";
    public static final String FUNC_ON_SHARE_FAILED = "onCallbackShareFail";
    public static final String FUNC_ON_SHARE_CANCEL = "onCallbackShareCancel";
    public static final String FUNC_ON_CLICK_COMMENT_NEXT_TIME = "onCallbackClickNextTime";
    public static final String FUNC_ON_CLICK_COMMENT_REFUSED = "onCallbackClickRefused";
    public static final String FUNC_ON_CLICK_COMMENT_REVIEW = "onCallbackClickReview";
    public static final String FUNC_ON_GET_BIND_INFO_SUCCESS = "onCallbackGetBindInfoSuccess";
    public static final String FUNC_ON_GET_BIND_INFO_FAILED = "onCallbackGetBindInfoFail";

    public static final String FUNC_REQUEST_PRE_REG_REWARD_SUCCESS = "onCallbackRequestPreRegistrationRewardSuccess";
    public static final String FUNC_REQUEST_PRE_REG_REWARD_FAIL = "onCallbackRequestPreRegistrationRewardFail";
    public static final String FUNC_CHECK_UNHANDLED_ORDERS_CALLBACK = "onCallbackCheckUnhandledOrderCallback";
    public static final String FUNC_ON_QUERY_PRODUCT_SUCCESS = "onCallbackQueryProductSuccess";
    public static final String FUNC_ON_QUERY_PRODUCT_FAIL = "onCallbackQueryProductFail";

    public static final String FUNC_ON_REQUEST_PERMISSION_FINISH = "onCallbackRequestPermissionFinish";

    /**
     * Holds the Activity last passed to onCreate, replaced on every onCreate call.
     */
    private Activity mAct;

    /**
     * Name of the Unity GameObject that receives every callback; it stays null until
     * setUnityGameObjectName or onCreate restores it, and while it is empty android2Unity drops
     * each message.
     */
    private String gameObject;

    /**
     * Parses the JSON config and delegates to the typed overload; when fromJson returns null,
     * Unity gets an init-failed message carrying the error JSON, and Core is never contacted.
     */
    public void init(Activity activity, String jsonParams) {
        Log.d(TAG, "init: activity: " + activity);

        EwInitConfig initConfig = EwInitConfig.fromJson(jsonParams);
        if (null == initConfig) {
            Log.e(TAG, "init invalid params");
            android2Unity(FUNC_ON_INIT_FAIL, createResult(new EwErrorInfo("invalid init params")));
            return;
        }
        init(activity,
                initConfig.getAppId(),
                initConfig.getSignKey(),
                initConfig.getPacketId(),
                initConfig.getMode());
    }

    /**
     * Rebuilds an EwInitConfig from the separate values so both init paths reach Core with the
     * same object type; init success sends the init data as JSON, and failure sends the error as
     * JSON.
     */
    public void init(Activity activity, String appId, String signKey, String packetId, int mode) {
        Log.d(TAG, "init: activity: " + activity
                + ", appId: " + appId + ", packetId: " + packetId
                + ", mode: " + mode);

        EwInitConfig initConfig = new EwInitConfig();
        initConfig.setAppId(appId);
        initConfig.setSignKey(signKey);
        initConfig.setPacketId(packetId);
        initConfig.setMode(mode);

        Core.getInstance().init(activity, initConfig, new EwInitCallback() {
            @Override
            public void onInitSuccess(EwInitData data) {
                android2Unity(FUNC_ON_INIT_SUCCESS, createResult(data));
            }

            @Override
            public void onInitFailed(EwErrorInfo errorInfo) {
                android2Unity(FUNC_ON_INIT_FAIL, createResult(errorInfo));
            }
        });
    }

    /**
     * A single listener serves login and the later logout and account-switch events, each of which
     * reaches Unity under its own function name; user data is serialized through createResult,
     * while the failure path calls toJson on the error directly.
     */
    public void login(Activity activity) {
        Log.d(TAG, "login: activity: " + activity);

        Core.getInstance().login(activity, new EwLoginCallback() {
            @Override
            public void onLoginSuccess(EwUserData user) {
                android2Unity(FUNC_ON_LOGIN_SUCCESS, createResult(user));
            }

            @Override
            public void onLoginCancel() {
                // Cancel and logout carry no data, so Unity receives an empty string as the
                // argument.
                android2Unity(FUNC_ON_LOGIN_CANCEL);
            }

            @Override
            public void onLoginFail(EwErrorInfo errorInfo) {
                android2Unity(FUNC_ON_LOGIN_FAIL, errorInfo.toJson());
            }

            @Override
            public void onLogout() {
                android2Unity(FUNC_ON_LOGOUT);
            }

            @Override
            public void onSwitchAccountSuccess(EwUserData user) {
                android2Unity(FUNC_ON_SWITCH_ACCOUNT_SUCCESS, createResult(user));
            }
        });
    }

    /**
     * An order that cannot be parsed is reported as a pay failure with an error JSON, so Unity
     * uses the same failure handler for bad input and for failed payments.
     */
    public void pay(Activity activity, String jsonParam) {
        Log.d(TAG, "pay: activity: " + activity + ", jsonParam: " + jsonParam);

        EwOrderInfo orderInfo = EwOrderInfo.fromJson(jsonParam);
        if (null == orderInfo) {
            Log.e(TAG, "pay invalid params");
            android2Unity(FUNC_ON_PAY_FAIL, new EwErrorInfo("invalid params").toJson());
            return;
        }

        Core.getInstance().pay(activity, orderInfo, new EwPaymentCallback() {
            @Override
            public void onPaymentCompleted(EwPayResult ewPayResult) {
                android2Unity(FUNC_ON_PAY_FINISHED, ewPayResult.toJson());
            }

            @Override
            public void onPaymentCanceled() {
                android2Unity(FUNC_ON_PAY_CANCEL);
            }

            @Override
            public void onPaymentFailed(EwErrorInfo errorInfo) {
                android2Unity(FUNC_ON_PAY_FAIL, errorInfo.toJson());
            }
        });
    }

    /**
     * Fire-and-forget: neither unparsable params nor the report itself produce a message to Unity.
     */
    public void reportGameInfo(Activity activity, String jsonParams) {
        Log.d(TAG, "reportGameInfo: activity: " + activity + ", jsonParam: " + jsonParams);

        EwGameInfo gameInfo = EwGameInfo.fromJson(jsonParams);
        if (null == gameInfo) {
            Log.e(TAG, "reportGameInfo invalid params");
            return;
        }

        Core.getInstance().reportGameInfo(activity, gameInfo);
    }

    public boolean isUserCenterSupported(Activity activity) {
        Log.d(TAG, "isUserCenterSupported: activity: " + activity);
        return Core.getInstance().isUserCenterSupported(activity);
    }

    public void enterUserCenter(Activity activity, String jsonParams) {
        Log.d(TAG, "enterUserCenter: activity: " + activity + ", jsonParam: " + jsonParams);

        EwRoleInfo roleInfo = EwRoleInfo.fromJson(jsonParams);
        Core.getInstance().enterUserCenter(activity, roleInfo);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout: activity: " + activity);
        Core.getInstance().logout(activity);
    }

    public boolean isSwitchAccountSupported(Activity activity) {
        Log.d(TAG, "isSwitchAccountSupported: activity: " + activity);
        return Core.getInstance().isSwitchAccountSupported(activity);
    }

    /**
     * Core reports one of two outcomes, exiting the game or showing an exit dialog; each is sent
     * to Unity with an empty payload.
     */
    public void exit(Activity activity) {
        Log.d(TAG, "exit: activity: " + activity);
        Core.getInstance().exit(activity, new EwExitCallback() {
            @Override
            public void onExitGame() {
                android2Unity(FUNC_ON_GAME_EXIT);
            }

            @Override
            public void onShowExitDialog() {
                android2Unity(FUNC_ON_SHOW_GAME_EXIT_DIALOG);
            }
        });
    }

    public void releaseSDK(Activity activity) {
        Log.d(TAG, "releaseSDK: activity: " + activity);
        Core.getInstance().releaseSDK(activity);
    }

    /**
     * The activity argument here, and in getOAID, getAdId and getAppId, is only logged; Core's
     * getter takes no arguments.
     */
    public String getChannelId(Activity activity) {
        Log.d(TAG, "getChannelId: activity: " + activity);
        return Core.getInstance().getChannelId();
    }

    public String getOAID(Activity activity) {
        Log.d(TAG, "getOAID: activity: " + activity);
        return Core.getInstance().getOAID();
    }

    public String getAdId(Activity activity) {
        Log.d(TAG, "getAdId: activity: " + activity);
        return Core.getInstance().getAdId();
    }

    public int getSDKVersionCode() {
        Log.d(TAG, "getSDKVersionCode");
        return Core.getInstance().getSDKVersionCode();
    }

    public String getAppId(Activity activity) {
        Log.d(TAG, "getAppId: activity: " + activity);
        return Core.getInstance().getAppId();
    }

    public String getSdkUniqueId() {
        Log.d(TAG, "getSdkUniqueId");
        return Core.getInstance().getSdkUniqueId();
    }

    public String getAreaId() {
        Log.d(TAG, "getAreaId");
        return Core.getInstance().getAreaId();
    }

    public String getPrivacyUrl() {
        Log.d(TAG, "getPrivacyUrl");
        return Core.getInstance().getPrivacyUrl();
    }

    public String getUserAgreementUrl() {
        Log.d(TAG, "getUserAgreementUrl");
        return Core.getInstance().getUserAgreementUrl();
    }

    public void showPrivacy() {
        Log.d(TAG, "showPrivacy");
        Core.getInstance().showPrivacy();
    }

    public void showUserAgreement() {
        Log.d(TAG, "showUserAgreement");
        Core.getInstance().showUserAgreement();
    }

    /**
     * Each of the three review-prompt choices goes to Unity as its own function with an empty
     * payload.
     */
    public void enterStoreReview(Activity activity) {
        Log.d(TAG, "enterStoreReview: activity: " + activity);
        Core.getInstance().enterStoreReview(activity, new EwReviewListener() {
            @Override
            public void onClickReview() {
                android2Unity(FUNC_ON_CLICK_COMMENT_REVIEW);
            }

            @Override
            public void onClickNextTime() {
                android2Unity(FUNC_ON_CLICK_COMMENT_NEXT_TIME);
            }

            @Override
            public void onClickRefused() {
                android2Unity(FUNC_ON_CLICK_COMMENT_REFUSED);
            }
        });
    }

    /**
     * Unparsable role info is only logged and returned from; no failure reaches Unity.
     */
    public void enterCustomerServices(Activity activity, String jsonParam) {
        Log.d(TAG, "enterCustomerServices: activity: " + activity + ", jsonParam: " + jsonParam);

        EwRoleInfo info = EwRoleInfo.fromJson(jsonParam);
        if (null == info) {
            Log.e(TAG, "enterCustomerServices invalid params");
            return;
        }

        Core.getInstance().enterCustomerServices(activity, info);
    }

    public void enterCommunity(Activity activity, String jsonParam) {
        Log.d(TAG, "enterCommunity: activity: " + activity + ", jsonParam: " + jsonParam);

        EwCommunityInfo info = EwCommunityInfo.fromJson(jsonParam);
        if (null == info) {
            Log.e(TAG, "enterCommunity invalid params");
            return;
        }

        Core.getInstance().enterCommunity(activity, info);
    }

    /**
     * Invalid config returns silently with no callback; on failure Unity gets Core's plain message
     * string, not a JSON object.
     */
    public void share(Activity activity, String jsonParam) {
        Log.d(TAG, "share: activity: " + activity + ", jsonParam: " + jsonParam);

        EwShareConfig config = EwShareConfig.fromJson(jsonParam);
        if (null == config) {
            Log.e(TAG, "share invalid params");
            return;
        }

        Core.getInstance().share(activity, config, new EwShareListener() {
            @Override
            public void onSuccess() {
                android2Unity(FUNC_ON_SHARE_SUCCESS);
            }

            @Override
            public void onCancel() {
                android2Unity(FUNC_ON_SHARE_CANCEL);
            }

            @Override
            public void onFail(String message) {
                android2Unity(FUNC_ON_SHARE_FAILED, message);
            }
        });
    }

    /**
     * Success sends the bind info as JSON through createResult; failure passes Core's error text
     * through unchanged.
     */
    public void getBindInfo(Activity activity) {
        Log.d(TAG, "getBindInfo: activity: " + activity);
        Core.getInstance().getBindInfo(activity, new EwSuperCallback<EwUserBindInfo>() {
            @Override
            public void onSuccess(EwUserBindInfo data) {
                android2Unity(FUNC_ON_GET_BIND_INFO_SUCCESS, createResult(data));
            }

            @Override
            public void onFail(String errorMsg) {
                android2Unity(FUNC_ON_GET_BIND_INFO_FAILED, errorMsg);
            }
        });
    }

    public boolean changeLanguage(Context ctx, int languageId) {
        Log.d(TAG, "changeLanguage: context: " + ctx);
        return Core.getInstance().changeLanguage(ctx, languageId);
    }

    public void openUrl(Context ctx, String url, boolean showTitle) {
        Log.d(TAG, "openUrl: context: " + ctx);
        Core.getInstance().openUrl(ctx, url, showTitle);
    }

    /**
     * Unparsable order info is reported to Unity as a failure with an error JSON before Core is
     * called; a failure from Core sends its raw error string instead.
     */
    public void requestPreRegistrationReward(Activity activity, String orderInfo, boolean needCheckCallback) {
        Log.d(TAG, "requestPreRegistrationReward: activity: " + activity);

        EwOrderInfo info = EwOrderInfo.fromJson(orderInfo);
        if (null == info) {
            Log.e(TAG, "requestPreRegistrationReward invalid params");
            android2Unity(FUNC_REQUEST_PRE_REG_REWARD_FAIL
                    , new EwErrorInfo("invalid params").toJson());
            return;
        }

        Core.getInstance().requestPreRegistrationReward(activity, info, needCheckCallback, new EwSuperCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                android2Unity(FUNC_REQUEST_PRE_REG_REWARD_SUCCESS);
            }

            @Override
            public void onFail(String errorMsg) {
                android2Unity(FUNC_REQUEST_PRE_REG_REWARD_FAIL, errorMsg);
            }
        });
    }

    /**
     * Whatever the outcome, Core returns one result object, and it is forwarded to the single
     * unhandled-orders callback as JSON.
     */
    public void checkUnhandledOrders(Activity activity, boolean cpImplemented) {
        Log.d(TAG, "checkUnhandledOrders: activity: " + activity);

        Core.getInstance().checkUnhandledOrders(activity, cpImplemented, new EwSimpleCallback<EwResultInfo<Void>>() {
            @Override
            public void callback(EwResultInfo<Void> result) {
                android2Unity(FUNC_CHECK_UNHANDLED_ORDERS_CALLBACK, result.toJson());
            }
        });
    }

    /**
     * Despite its name, parseJsonToListForString splits on commas, so "p1,p2" becomes [p1, p2]; an
     * empty or null string gives an empty list.
     */
    public void getProductList(Activity activity, String productIdsStr) {
        Log.d(TAG, "getProductList: activity: " + activity);

        List<String> productIds = parseJsonToListForString(productIdsStr);
        // With no product ids the method returns without calling Core, so Unity gets neither a
        // success nor a failure callback.
        if (0 == productIds.size()) {
            return;
        }

        Core.getInstance().getProductList(activity, productIds, new EwQueryProductCallback() {
            @Override
            public void onQuerySuccess(List<EwProductInfo> productList) {
                Log.d(TAG, "onQuerySuccess: size: " + productList.size());
                // The product list is serialized twice, once for this log line and once for the
                // message to Unity.
                Log.d(TAG, "onQuerySuccess: list: " + toJsonFromProductInfoList(productList));
                android2Unity(FUNC_ON_QUERY_PRODUCT_SUCCESS, toJsonFromProductInfoList(productList));
            }

            @Override
            public void onQueryFailed(EwErrorInfo ewErrorInfo) {
                android2Unity(FUNC_ON_QUERY_PRODUCT_FAIL, ewErrorInfo.toJson());
            }
        });
    }

    /**
     * All four event loggers share parseJsonToBundle, so every parameter reaches Core as a String
     * value and empty or unparsable JSON gives an empty Bundle.
     */
    public void logAppsFlyerEvent(String eventName, String jsonParams) {
        Log.d(TAG, "logAppsFlyerEvent: eventName: " + eventName);
        Core.getInstance().logAppsFlyerEvent(eventName, parseJsonToBundle(jsonParams));
    }

    public void logFacebookEvent(String eventName, String jsonParams) {
        Log.d(TAG, "logFacebookEvent: eventName: " + eventName);
        Core.getInstance().logFacebookEvent(eventName, parseJsonToBundle(jsonParams));
    }

    public void logFireBaseEvent(String eventName, String jsonParams) {
        Log.d(TAG, "logFireBaseEvent: eventName: " + eventName);
        Core.getInstance().logFireBaseEvent(eventName, parseJsonToBundle(jsonParams));
    }

    public void logEvent(String eventName, String jsonParams) {
        Log.d(TAG, "logEvent: eventName: " + eventName);
        Core.getInstance().logEvent(eventName, parseJsonToBundle(jsonParams));
    }

    // ==================================== 广告接入字段 ====================================

    public static final String FUNC_ON_AD_LOADED = "onCallbackAdLoaded";
    /**
     * Every ad callback sends the ad's config back as JSON, so Unity can tell which ad the event
     * belongs to.
     */
    public static final String FUNC_ON_AD_LOAD_FAILED = "onCallbackAdLoadFailed";
    public static final String FUNC_ON_AD_DISPLAYED = "onCallbackAdDisplayed";
    public static final String FUNC_ON_AD_DISPLAY_FAILED = "onCallbackAdDisplayFailed";
    public static final String FUNC_ON_AD_CLICKED = "onCallbackAdClicked";


    /**
     * An unparsable ad config is only logged and returned from; Unity hears nothing about the
     * failed request.
     */
    public void loadAdVideo(Activity activity, String adConfigJson) {
        Log.d(TAG, "loadAdVideo: activity: " + activity);

        EwIyaAdConfig config = EwIyaAdConfig.fromJson(adConfigJson);
        if (null == config) {
            Log.e(TAG, "loadAdVideo invalid params");
            return;
        }

        Core.getInstance().loadAdVideo(activity, config, new EwIyaAdVideoListener() {
            @Override
            public void onAdLoaded(EwIyaAdConfig config) {
                android2Unity(FUNC_ON_AD_LOADED, config.toJson());
            }

            @Override
            public void onAdLoadFailed(EwIyaAdConfig config) {
                android2Unity(FUNC_ON_AD_LOAD_FAILED, config.toJson());
            }

            @Override
            public void onAdDisplayed(EwIyaAdConfig config) {
                android2Unity(FUNC_ON_AD_DISPLAYED, config.toJson());
            }

            @Override
            public void onAdDisplayFailed(EwIyaAdConfig config) {
                android2Unity(FUNC_ON_AD_DISPLAY_FAILED, config.toJson());
            }

            @Override
            public void onAdClicked(EwIyaAdConfig config) {
                android2Unity(FUNC_ON_AD_CLICKED, config.toJson());
            }
        });
    }

    /**
     * Like loadAdVideo, an unparsable config ends the call with only a log entry; there is no
     * listener, so showing the ad reports nothing back through this method.
     */
    public void showAd(String adConfigJson) {
        Log.d(TAG, "showAd: ");

        EwIyaAdConfig config = EwIyaAdConfig.fromJson(adConfigJson);
        if (null == config) {
            Log.e(TAG, "loadAdVideo invalid params");
            return;
        }

        Core.getInstance().showAd(config);
    }

    /**
     * Returns an empty string for a null result, so callers always pass a non-null payload to
     * android2Unity.
     */
    public String createResult(EwJsonObject result) {
        if (null == result) {
            return "";
        }
        return result.toJson();
    }

    // ==================================== 周期字段 ====================================

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        // Saving the GameObject name lets onCreate restore it after the system recreates the
        // Activity; without it, callbacks after recreation would have no target.
        outState.putString(UNITY_BRIDGE, gameObject);

        Core.getInstance().onSaveInstanceState(activity, outState);
    }

    /**
     * This must run before Core's onCreate so the restored GameObject name is in place for any
     * callback that Core's setup may trigger.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        mAct = activity;

        // On a fresh start the bundle is null and the current name is kept; on recreation the
        // saved value replaces it, and that value is null if none was saved.
        gameObject = savedInstanceState == null ?
                gameObject :
                savedInstanceState.getString(UNITY_BRIDGE);

        Core.getInstance().onCreate(activity);
    }

    /**
     * Must be called before any SDK call whose result Unity expects, because every callback is
     * addressed to this name.
     */
    public void setUnityGameObjectName(String gameObjectName) {
        Log.d(TAG, "setUnityGameObjectName: gameObjectName: " + gameObjectName);
        gameObject = gameObjectName;
    }

    /**
     * The lifecycle methods below only log and forward to Core; they hold no state of their own.
     */
    public void onResume(Context ctx) {
        Log.d(TAG, "onResume");
        Core.getInstance().onResume(ctx);
    }

    public void onStart(Context ctx) {
        Log.d(TAG, "onStart");
        Core.getInstance().onStart(ctx);
    }

    public void onRestart(Context ctx) {
        Log.d(TAG, "onRestart");
        Core.getInstance().onRestart(ctx);
    }

    public void onPause(Context ctx) {
        Log.d(TAG, "onPause");
        Core.getInstance().onPause(ctx);
    }

    public void onStop(Context ctx) {
        Log.d(TAG, "onStop");
        Core.getInstance().onStop(ctx);
    }

    public void onDestroy(Context ctx) {
        Log.d(TAG, "onDestroy");
        Core.getInstance().onDestroy(ctx);
    }

    /**
     * Forwards Activity results so Core can finish flows it started with startActivityForResult,
     * such as login or payment screens.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: activity: " + activity
                + ", requestCode: " + requestCode + ", resultCode: " + resultCode
                + ", data: " + data);
        Core.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Forwarded to Core's plural-named onRequestPermissionsResult; the arrays are logged with
     * Arrays.toString so their contents show up in the log.
     */
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions
            , int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult: activity: " + activity
                + ", requestCode: " + requestCode
                + ", permissions: " + Arrays.toString(permissions)
                + ", grantResults: " + Arrays.toString(grantResults));
        Core.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Context ctx, Intent intent) {
        Log.d(TAG, "onNewIntent: ctx: " + ctx + ", intent: " + intent);
        Core.getInstance().onNewIntent(ctx, intent);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Core.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    public void onBackPressed(Context ctx) {
        Log.d(TAG, "onBackPressed: ctx: " + ctx);
        Core.getInstance().onBackPressed(ctx);
    }

    // ==================================== 回调到 Unity ====================================

    private void android2Unity(String func) {
        // Used for events without data; the empty string keeps the payload non-null.
        android2Unity(func, "");
    }

    /**
     * Targets whatever GameObject name is current when the callback fires, not the name that was
     * set when the request was made.
     */
    private void android2Unity(String func, String jsonParams) {
        android2Unity(gameObject, func, jsonParams);
    }

    /**
     * UnitySendMessage calls the named method on the named GameObject with a single string
     * argument, which is why every result is reduced to a JSON or plain string first.
     */
    private void android2Unity(String gameObject, String func, String jsonParams) {
        Log.d(TAG, "android2Unity: gameObject: " + gameObject
                + ", func: " + func + ", jsonParams: " + jsonParams);
        // A missing target or function name drops the message after logging; nothing is queued for
        // later delivery.
        if (TextUtils.isEmpty(gameObject) || TextUtils.isEmpty(func)) {
            Log.e(TAG, "android2Unity: param invalid");
            return;
        }
        // Null payloads become empty strings, so Unity handlers always receive a string.
        if (null == jsonParams) {
            jsonParams = "";
        }
        UnityPlayer.UnitySendMessage(gameObject, func, jsonParams);
    }

    /**
     * Always returns a new mutable list, empty for null or empty input.
     */
    private List<String> parseJsonToListForString(String jsonArrayString) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(jsonArrayString)) {
            return result;
        }

        // String.split keeps leading empty entries and spaces but drops trailing empty ones, so "
        // p1,p2," yields [" p1", "p2"].
        Collections.addAll(result, jsonArrayString.split(","));

        return result;
    }

    /**
     * Wraps the products as {"ProductInfo":[...]} so Unity gets one JSON object holding the array.
     */
    private String toJsonFromProductInfoList(List<EwProductInfo> products) {
        try {
            JSONObject rootObject = new JSONObject();

            JSONArray productArray = new JSONArray();
            for (EwProductInfo product : products) {
                // Each product's JSON text is parsed back into a JSONObject so it nests as an
                // object; putting the string in directly would give a quoted string inside the
                // array.
                productArray.put(new JSONObject(product.toJson()));
            }
            rootObject.put("ProductInfo", productArray);

            return rootObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns a flat JSON object into a Bundle of strings; empty input gives an empty Bundle.
     */
    private Bundle parseJsonToBundle(String bundleJson) {
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(bundleJson)) {
            return bundle;
        }

        try {
            final JSONObject jsonObject = new JSONObject(bundleJson);
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // getString converts non-string values, so {"level":3} stores "3" and a nested
                // object is stored as its JSON text.
                bundle.putString(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle;
    }
}
