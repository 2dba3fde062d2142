/*
 * Reads the SDK's static settings once through ConfigReader, each by key with its own default, and
 * keeps them in one shared instance read through getters. The first call to getInstance or
 * loadInstance builds and fills the object under the class lock; every later call returns that
 * same object, so the values do not change for the life of the process.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.util.ConfigReader;
import com.lorneren.util.LogUtils;

public class SDKConfigs {

    private static final String TAG = LogUtils.makeLogTag("SDKConfigs");

    // EW orientation
    private String orientation;
    // EW biz center
    private String bizCenter;
    // 支付方案选择
    private int payType;

    // Show SDK loading while initializing
    private boolean showInitLoading;
    // Show the dialog when fail to initialize
    private boolean showInitFailDialog;
    // Show the dialog when fail to login
    private boolean showLoginFailDialog;
    // Show the login retry dialog
    private boolean showLoginRetryDialog;
    // Show SDK loading while paying
    private boolean showPayLoading;
    // Show pay tips dialog while paying
    private boolean showPayTipsDialog;

    // 是否需要使用OAID
    private boolean useOAID;
    // 是否开启签名校验
    private boolean enableSignCheck;
    // 是否开启WebView的调试模式
    private boolean enableWebViewDebug;

    // 是否启用预充值回调
    private boolean enablePreCZCallback;

    // 埋点appKey
    private String superEventAppKey;
    // 埋点appSec
    private String superEventAppSec;

    /**
     * Built lazily by loadInstance; both accessors go through that synchronized method, so the
     * fields are filled exactly once.
     */
    private static SDKConfigs instance;

    private SDKConfigs() {
    }

    public String getOrientation() {
        return orientation;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public boolean isShowLoginFailDialog() {
        return showLoginFailDialog;
    }

    public boolean isShowLoginRetryDialog() {
        return showLoginRetryDialog;
    }


    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    public boolean isUseOAID() {
        return useOAID;
    }

    public boolean isEnableSignCheck() {
        return enableSignCheck;
    }

    public boolean isEnableWebViewDebug() {
        return enableWebViewDebug;
    }

    public boolean isEnablePreCZCallback() {
        return enablePreCZCallback;
    }

    public String getSuperEventAppKey() {
        return superEventAppKey;
    }

    public String getSuperEventAppSec() {
        return superEventAppSec;
    }

    @Override
    public String toString() {
        // Lists every field by hand, so a new field must be added here as well for the log output
        // to stay complete.
        return "\"SDKConfigs\":{" +
                ",\"orientation\":\"" + orientation + '\"' +
                ",\"bizCenter\":\"" + bizCenter + '\"' +
                ",\"payType\":" + payType +
                ",\"showInitLoading\":" + showInitLoading +
                ",\"showInitFailDialog\":" + showInitFailDialog +
                ",\"showLoginFailDialog\":" + showLoginFailDialog +
                ",\"showLoginRetryDialog\":" + showLoginRetryDialog +
                ",\"showPayLoading\":" + showPayLoading +
                ",\"showPayTipsDialog\":" + showPayTipsDialog +
                ",\"useOAID\":" + useOAID +
                ",\"enableSignCheck\":" + enableSignCheck +
                ",\"enableWebViewDebug\":" + enableWebViewDebug +
                ",\"enablePreCZCallback\":" + enablePreCZCallback +
                ",\"superEventAppKey\":" + superEventAppKey +
                // the secret is masked so it never ends up in logs
                ",\"superEventAppSec\":" + (superEventAppSec == null ? null : "***") +
                '}';
    }

    /**
     * Uses the SDK's global context, which loadInstance only consults on the first call.
     */
    public static SDKConfigs getInstance() {
        return loadInstance(SdkUtils.getContext());
    }

    /**
     * The context matters only on the first call; afterwards it is ignored and the cached instance
     * is returned.
     */
    public static synchronized SDKConfigs loadInstance(Context context) {
        if (instance == null) {
            instance = new SDKConfigs();

            if (context == null)
                context = SdkUtils.getContext();

            // Defaults to 4 when ConfigReader has no value for the key.
            instance.payType = ConfigReader.getInt(context, "EW_ORDER_PAY_TYPE", 4);
            // Orientation is the only setting read without an explicit default.
            instance.orientation = ConfigReader.getString(context, "SUPER_SCREEN_ORIENTATION");
            // Defaults to an empty string, which DomainManager's global check treats as not
            // global.
            instance.bizCenter = ConfigReader.getStringOrDefault(context, "EW_BIZ_CENTER", "");
            // Init loading, pay tips, OAID, WebView debugging and the PreCZ callback default to
            // off; the three failure and retry dialogs, pay loading and sign checking default to
            // on.
            instance.showInitLoading = ConfigReader.getBoolean(context, "SHOW_SDK_LOADING", false);
            instance.showInitFailDialog = ConfigReader.getBoolean(context, "SHOW_INIT_FAIL_DIALOG", true);
            instance.showLoginFailDialog = ConfigReader.getBoolean(context, "SHOW_LOGIN_FAIL_DIALOG", true);
            instance.showLoginRetryDialog = ConfigReader.getBoolean(context, "SHOW_RETRY_LOGIN_DIALOG", true);
            instance.showPayLoading = ConfigReader.getBoolean(context, "SHOW_SDK_PAY_LOADING", true);
            instance.showPayTipsDialog = ConfigReader.getBoolean(context, "SHOW_PAY_TIPS_DIALOG", false);
            instance.useOAID = ConfigReader.getBoolean(context, "EW_USE_OAID", false);
            instance.enableSignCheck = ConfigReader.getBoolean(context, "EW_ENABLE_SIGN_CHECK", true);
            instance.enableWebViewDebug = ConfigReader.getBoolean(context, "EW_ENABLE_WEB_VIEW_DEBUG", false);
            instance.enablePreCZCallback = ConfigReader.getBoolean(context, "EW_ENABLE_PRE_CZ_CALLBACK", false);
            // Key and secret are read with fixed fallback strings rather than empty ones.
            instance.superEventAppKey = ConfigReader.getStringOrDefault(context, "EW_SUPER_EVENT_APP_KEY", "YOUR_SUPER_EVENT_APP_KEY");
            instance.superEventAppSec = ConfigReader.getStringOrDefault(context, "EW_SUPER_EVENT_APP_SEC", "YOUR_SUPER_EVENT_APP_SECRET");
            LogUtils.d(TAG, "SDKConfigs: " + instance);

        }
        return instance;
    }
}
