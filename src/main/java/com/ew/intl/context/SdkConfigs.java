/*
 * Reads the SDK's settings from the app manifest metadata, plus one flag file and one JSON config
 * file, into a single shared SdkConfigs object that the rest of the SDK queries through getters.
 * loadInstance fills every field on its first call and after that returns the same object. Later
 * changes to the manifest inputs, the files or the passed Context therefore have no effect for the
 * life of the process. getInstance is the entry point without a Context and lets loadInstance fall
 * back to SdkUtils.getContext(). A missing manifest entry takes the per-key default written in
 * loadInstance, and toString renders the whole object for the debug log with several secret fields
 * masked.
 */
package com.ew.intl.context;

import android.content.Context;
import android.util.Log;

import cn.hutool.core.io.FileUtil;

import com.ew.intl.data.GameConstants;
import com.ew.intl.util.FileUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ManifestUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * SDK配置信息, Manifest 中的配置
 */
public class SdkConfigs {
    /**
     * Tag for the debug log written after loading and for the warning logged when the base config
     * cannot be parsed.
     */
    private static final String TAG = LogUtils.makeLogTag("SDKConfigs");
    
    /**
     * Singleton holder, read and assigned only inside the synchronized loadInstance; it stays null
     * until the first getInstance or loadInstance call.
     */
    private static SdkConfigs sInstance;
    
    
    /**
     * Filled from manifest integer EW_CHANNEL_ID, falling back to 0.
     */
    private int channelId;
    /**
     * Filled from manifest integer EW_DEFAULT_LANGUAGE, falling back to 1.
     */
    private int defaultLanguage;
    /**
     * Filled from manifest integer EW_GOOGLE_LOGIN_TYPE, falling back to 0.
     */
    private int googleLoginType;
    /**
     * These identifier and credential strings are copied as they are from manifest metadata by
     * ManifestUtils.getString. This class supplies no default value for them.
     */
    private String googleClientId;
    private String googlePayKey;
    private String googleAdMobId;
    private String twitterKey;
    private String twitterSecret;
    private String adjustKey;
    private String adjustPurchaseSuccessToken;
    private String appLovinAdUnitId;
    private String appLovinBannerAdUnitId;
    private String appLovinInterstitialAdUnitId;
    private String lineChannelId;
    private String lineChannelSecret;
    private String naverClientId;
    private String naverClientSecret;
    private String naverLoungeId;
    private String cafeId;
    private String cafeClientId;
    private String cafeClientSecret;
    private String kakaoAppKey;
    
    /**
     * The event name prefixes come from the JSON base config file, not from the manifest. Any that
     * are not reached before a parse failure stay null.
     */
    private String afEventPrefix;
    private String fbEventPrefix;
    private String firebaseEventPrefix;
    private String huaWeiEventPrefix;
    private String eEventPrefix;
    /**
     * Unlike the prefix above, these two values are read from the manifest keys EW_E_EVENT_APP_KEY
     * and EW_E_EVENT_APP_SEC.
     */
    private String eEventAppKey;
    private String eEventAppSec;
    
    /**
     * UI and feature switches read with ManifestUtils.getBoolean. Each has its own default in
     * loadInstance, so an absent key does not always mean false.
     */
    private boolean showInitLoading;
    private boolean showLoginLoading;
    private boolean showInitFailDialog;
    private boolean showPayLoading;
    private boolean showPayTipsDialog;
    private boolean showValidateLoading;
    private boolean showAdTipDialog;
    private boolean showAdLoading;
    private boolean showAdGDPRDialog;
    private boolean adLoadingCancelable;
    private boolean showInitPermissionBeforeDialog;
    private boolean changeLanguageOnAppCreate;
    private boolean supportMultiLanguage;
    private boolean enableCustomService;
    private boolean enableSwitchAccount;
    private boolean enablePayBackPress;
    private boolean enableInheritance;
    private boolean enableUserAgreement;
    private boolean enableCheckUserAgreement;
    private boolean enableTwitterLogin;
    private boolean enableLineLogin;
    private boolean enableAppleLogin;
    private boolean enableNaverLogin;
    private boolean enableOneStore;
    private boolean enableAd;
    private boolean enableWebViewDebug;
    private boolean enableOneStoreIAP;
    private boolean enableHuaWei;
    private boolean enableTapTap;
    private boolean enableCafeVideoRecord;
    /**
     * Not a manifest setting: it is true only when checkLogFlagFile finds its flag file during the
     * first load.
     */
    private boolean enableCpLog;
    private boolean enablePlatAccount;
    private boolean enableFacebookLogin;
    private boolean enableGoogleLogin;
    
    /**
     * Private so that the one instance can be built only by loadInstance.
     */
    private SdkConfigs() {
    
    }
    
    /**
     * Holds the manifest value or the default of 0, fixed after the first load.
     */
    public int getChannelId() {
        return channelId;
    }
    
    public int getDefaultLanguage() {
        return defaultLanguage;
    }
    
    public String getGoogleClientId() {
        return googleClientId;
    }
    
    public String getGooglePayKey() {
        return googlePayKey;
    }
    
    public String getGoogleAdMobId() {
        return googleAdMobId;
    }
    
    public String getTwitterKey() {
        return twitterKey;
    }
    
    public String getTwitterSecret() {
        return twitterSecret;
    }
    
    public String getAdjustKey() {
        return adjustKey;
    }
    
    public String getAdjustPurchaseSuccessToken() {
        return adjustPurchaseSuccessToken;
    }
    
    public String getAppLovinAdUnitId() {
        return appLovinAdUnitId;
    }
    
    public String getAppLovinBannerAdUnitId() {
        return appLovinBannerAdUnitId;
    }
    
    public String getAppLovinInterstitialAdUnitId() {
        return appLovinInterstitialAdUnitId;
    }
    
    public String getLineChannelId() {
        return lineChannelId;
    }
    
    public String getLineChannelSecret() {
        return lineChannelSecret;
    }
    
    public String getNaverClientId() {
        return naverClientId;
    }
    
    public String getNaverClientSecret() {
        return naverClientSecret;
    }
    
    public String getNaverLoungeId() {
        return naverLoungeId;
    }
    
    /**
     * False when SHOW_SDK_INIT_LOADING is absent; the login loading and init-fail dialog switches
     * share that default.
     */
    public boolean getShowInitLoading() {
        return showInitLoading;
    }
    
    public boolean getShowLoginLoading() {
        return showLoginLoading;
    }
    
    public boolean getShowInitFailDialog() {
        return showInitFailDialog;
    }
    
    /**
     * True when SHOW_SDK_PAY_LOADING is absent, unlike the init and login loading switches.
     */
    public boolean getShowPayLoading() {
        return showPayLoading;
    }
    
    public boolean getShowPayTipsDialog() {
        return showPayTipsDialog;
    }
    
    public boolean getShowValidateLoading() {
        return showValidateLoading;
    }
    
    /**
     * Backed by the manifest key SHOW_AD_VIDEO_TIPS_DIALOG, with a default of true.
     */
    public boolean getShowAdTipDialog() {
        return showAdTipDialog;
    }
    
    public boolean getShowAdLoading() {
        return showAdLoading;
    }
    
    public boolean getShowAdGDPRDialog() {
        return showAdGDPRDialog;
    }
    
    public boolean getAdLoadingCancelable() {
        return adLoadingCancelable;
    }
    
    /**
     * StoragePermissions.requestStoragePermission checks this to decide whether to put the init
     * and storage tips before the request. It defaults to true.
     */
    public boolean getShowInitPermissionBeforeDialog() {
        return showInitPermissionBeforeDialog;
    }
    
    public boolean getChangeLanguageOnAppCreate() {
        return changeLanguageOnAppCreate;
    }
    
    public boolean getSupportMultiLanguage() {
        return supportMultiLanguage;
    }
    
    /**
     * Backed by the key ENABLE_WEB_CUSTOM_SERVICE, with a default of true.
     */
    public boolean getEnableCustomService() {
        return enableCustomService;
    }
    
    public boolean getEnableSwitchAccount() {
        return enableSwitchAccount;
    }
    
    public boolean getEnablePayBackPress() {
        return enablePayBackPress;
    }
    
    /**
     * Backed by the key ENABLE_INHERITANCE_CODE, with a default of false.
     */
    public boolean getEnableInheritance() {
        return enableInheritance;
    }
    
    public boolean getEnableUserAgreement() {
        return enableUserAgreement;
    }
    
    public boolean getEnableCheckUserAgreement() {
        return enableCheckUserAgreement;
    }
    
    public boolean getEnableTwitterLogin() {
        return enableTwitterLogin;
    }
    
    public boolean getEnableLineLogin() {
        return enableLineLogin;
    }
    
    public boolean getEnableAppleLogin() {
        return enableAppleLogin;
    }
    
    public boolean getEnableNaverLogin() {
        return enableNaverLogin;
    }
    
    public boolean getEnableOneStore() {
        return enableOneStore;
    }
    
    /**
     * Backed by the key ENABLE_AD_FUN, with a default of false.
     */
    public boolean getEnableAd() {
        return enableAd;
    }
    
    /**
     * Backed by the key EW_ENABLE_WEB_VIEW_DEBUG, with a default of false.
     */
    public boolean getEnableWebViewDebug() {
        return enableWebViewDebug;
    }
    
    public boolean getEnableOneStoreIAP() {
        return enableOneStoreIAP;
    }
    
    public boolean getEnableHuaWei() {
        return enableHuaWei;
    }
    
    public boolean getEnableTapTap() {
        return enableTapTap;
    }
    
    public boolean getEnableCafeVideoRecord() {
        return enableCafeVideoRecord;
    }
    
    /**
     * Holds the raw integer from EW_GOOGLE_LOGIN_TYPE, or 0; this class attaches no meaning to the
     * value.
     */
    public int getGoogleLoginType() {
        return googleLoginType;
    }
    
    public String getCafeId() {
        return cafeId;
    }
    
    public String getCafeClientId() {
        return cafeClientId;
    }
    
    public String getCafeClientSecret() {
        return cafeClientSecret;
    }
    
    /**
     * Reflects only whether the flag file existed at first load. Creating or deleting the file
     * later changes nothing until the process restarts.
     */
    public boolean getEnableCpLog() {
        return enableCpLog;
    }
    
    /**
     * Backed by ENABLE_PLAT_ACCOUNT_LOGIN, with a default of true.
     */
    public boolean getEnablePlatAccount() {
        return enablePlatAccount;
    }


    /**
     * Defaults to true, as getEnableGoogleLogin does. The Twitter, Line, Apple and Naver login
     * switches default to false.
     */
    public boolean getEnableFacebookLogin() {
        return enableFacebookLogin;
    }

    public boolean getEnableGoogleLogin() {
        return enableGoogleLogin;
    }

    public String getKakaoAppKey() {
        return kakaoAppKey;
    }
    
    /**
     * Comes from the key afEventPrefix of the base config JSON, not from the manifest.
     */
    public String getAfEventPrefix() {
        return afEventPrefix;
    }
    
    public String getFbEventPrefix() {
        return fbEventPrefix;
    }
    
    public String getFirebaseEventPrefix() {
        return firebaseEventPrefix;
    }
    
    public String getHuaWeiEventPrefix() {
        return huaWeiEventPrefix;
    }
    
    /**
     * Comes from the key eEventPrefix of the base config JSON, while the matching key and secret
     * come from the manifest.
     */
    public String getEEventPrefix() {
        return eEventPrefix;
    }
    
    public String getEEventAppKey() {
        return eEventAppKey;
    }
    
    public String getEEventAppSec() {
        return eEventAppSec;
    }
    
    /**
     * Any non-null value becomes three asterisks, so neither its content nor its length reaches
     * the log. A null stays null, and toString then prints the word null inside the quotes.
     */
    private static String maskSecret(String value) {
        // 日志中不输出密钥原文
        return value == null ? null : "***";
    }
    
    /**
     * Builds a JSON-shaped string by plain concatenation: numbers and booleans unquoted, strings
     * in double quotes, null strings as null in quotes. Only the Twitter, Line, Naver and cafe
     * secrets and eEventAppSec go through maskSecret; every other field appears as it was read.
     */
    @Override
    public String toString() {
        return "{" +
                "\"channelId\":" + channelId +
                ",\"defaultLanguage\":" + defaultLanguage +
                ",\"googleLoginType\":" + googleLoginType +
                ",\"googleClientId\":\"" + googleClientId + '\"' +
                ",\"googlePayKey\":\"" + googlePayKey + '\"' +
                ",\"googleAdMobId\":\"" + googleAdMobId + '\"' +
                ",\"twitterKey\":\"" + twitterKey + '\"' +
                ",\"twitterSecret\":\"" + maskSecret(twitterSecret) + '\"' +
                ",\"adjustKey\":\"" + adjustKey + '\"' +
                ",\"adjustPurchaseSuccessToken\":\"" + adjustPurchaseSuccessToken + '\"' +
                ",\"appLovinAdUnitId\":\"" + appLovinAdUnitId + '\"' +
                ",\"appLovinBannerAdUnitId\":\"" + appLovinBannerAdUnitId + '\"' +
                ",\"appLovinInterstitialAdUnitId\":\"" + appLovinInterstitialAdUnitId + '\"' +
                ",\"lineChannelId\":\"" + lineChannelId + '\"' +
                ",\"lineChannelSecret\":\"" + maskSecret(lineChannelSecret) + '\"' +
                ",\"naverClientId\":\"" + naverClientId + '\"' +
                ",\"naverClientSecret\":\"" + maskSecret(naverClientSecret) + '\"' +
                ",\"naverLoungeId\":\"" + naverLoungeId + '\"' +
                ",\"cafeId\":\"" + cafeId + '\"' +
                ",\"cafeClientId\":\"" + cafeClientId + '\"' +
                ",\"cafeClientSecret\":\"" + maskSecret(cafeClientSecret) + '\"' +
                ",\"kakaoAppKey\":\"" + kakaoAppKey + '\"' +
                ",\"showInitLoading\":" + showInitLoading +
                ",\"showLoginLoading\":" + showLoginLoading +
                ",\"showInitFailDialog\":" + showInitFailDialog +
                ",\"showPayLoading\":" + showPayLoading +
                ",\"showPayTipsDialog\":" + showPayTipsDialog +
                ",\"showValidateLoading\":" + showValidateLoading +
                ",\"showAdTipDialog\":" + showAdTipDialog +
                ",\"showAdLoading\":" + showAdLoading +
                ",\"showAdGDPRDialog\":" + showAdGDPRDialog +
                ",\"adLoadingCancelable\":" + adLoadingCancelable +
                ",\"showInitPermissionBeforeDialog\":" + showInitPermissionBeforeDialog +
                ",\"changeLanguageOnAppCreate\":" + changeLanguageOnAppCreate +
                ",\"supportMultiLanguage\":" + supportMultiLanguage +
                ",\"enableCustomService\":" + enableCustomService +
                ",\"enableSwitchAccount\":" + enableSwitchAccount +
                ",\"enablePayBackPress\":" + enablePayBackPress +
                ",\"enableInheritance\":" + enableInheritance +
                ",\"enableUserAgreement\":" + enableUserAgreement +
                ",\"enableCheckUserAgreement\":" + enableCheckUserAgreement +
                ",\"enableTwitterLogin\":" + enableTwitterLogin +
                ",\"enableLineLogin\":" + enableLineLogin +
                ",\"enableAppleLogin\":" + enableAppleLogin +
                ",\"enableNaverLogin\":" + enableNaverLogin +
                ",\"enableOneStore\":" + enableOneStore +
                ",\"enableAd\":" + enableAd +
                ",\"enableWebViewDebug\":" + enableWebViewDebug +
                ",\"enableOneStoreIAP\":" + enableOneStoreIAP +
                ",\"enableHuaWei\":" + enableHuaWei +
                ",\"enableTapTap\":" + enableTapTap +
                ",\"enableCafeVideoRecord\":" + enableCafeVideoRecord +
                ",\"enableCpLog\":" + enableCpLog +
                ",\"enablePlatAccount\":" + enablePlatAccount +
                ",\"enableFacebookLogin\":" + enableFacebookLogin +
                ",\"enableGoogleLogin\":" + enableGoogleLogin +
                ",\"afEventPrefix\":\"" + afEventPrefix + '\"' +
                ",\"fbEventPrefix\":\"" + fbEventPrefix + '\"' +
                ",\"firebaseEventPrefix\":\"" + firebaseEventPrefix + '\"' +
                ",\"huaWeiEventPrefix\":\"" + huaWeiEventPrefix + '\"' +
                ",\"eEventPrefix\":\"" + eEventPrefix + '\"' +
                ",\"eEventAppKey\":\"" + eEventAppKey + '\"' +
                ",\"eEventAppSec\":\"" + maskSecret(eEventAppSec) + '\"' +
                '}';
    }
    
    /**
     * Same as loadInstance(null): it returns the cached object, or on the first call loads it
     * using SdkUtils.getContext().
     */
    public static SdkConfigs getInstance() {
        return loadInstance(null);
    }
    
    /**
     * Synchronized on the class, so concurrent first calls build a single instance and no caller
     * of these methods sees it while its fields are being filled. The Context matters only on the
     * first call. Any later argument, null or not, is ignored.
     */
    public static synchronized SdkConfigs loadInstance(Context ctx) {
        if (sInstance == null) {
            // The object is stored in sInstance before it is filled because loadEventPrefixes
            // writes through sInstance rather than taking the object as a parameter.
            sInstance = new SdkConfigs();
            
            // A null Context, which getInstance always passes, is replaced before any manifest
            // read.
            if (ctx == null) {
                ctx = SdkUtils.getContext();
            }
            // Integer defaults apply when a key is absent. For example, a manifest without any of
            // these keys gives defaultLanguage 1, while channelId and googleLoginType are 0.
            sInstance.channelId = ManifestUtils.getInt(ctx, "EW_CHANNEL_ID", 0);
            sInstance.defaultLanguage = ManifestUtils.getInt(ctx, "EW_DEFAULT_LANGUAGE", 1);
            sInstance.googleLoginType = ManifestUtils.getInt(ctx, "EW_GOOGLE_LOGIN_TYPE", 0);
            sInstance.googleClientId = ManifestUtils.getString(ctx, "GOOGLE_CLIENT_ID");
            sInstance.googlePayKey = ManifestUtils.getString(ctx, "GOOGLE_PAY_KEY");
            sInstance.googleAdMobId = ManifestUtils.getString(ctx, "GOOGLE_ADMOB_ID");
            sInstance.twitterKey = ManifestUtils.getString(ctx, "TWITTER_CONSUMER_KEY");
            sInstance.twitterSecret = ManifestUtils.getString(ctx, "TWITTER_CONSUMER_SECRET");
            sInstance.adjustKey = ManifestUtils.getString(ctx, "EW_ADJUST_KEY");
            sInstance.adjustPurchaseSuccessToken = ManifestUtils.getString(ctx, "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS");
            sInstance.appLovinAdUnitId = ManifestUtils.getString(ctx, "APPLOVIN_AD_UNIT_ID");
            sInstance.appLovinBannerAdUnitId = ManifestUtils.getString(ctx, "APPLOVIN_BANNER_AD_UNIT_ID");
            sInstance.appLovinInterstitialAdUnitId = ManifestUtils.getString(ctx, "APPLOVIN_INTERSTITIAL_AD_UNIT_ID");
            sInstance.cafeId = ManifestUtils.getString(ctx, "EW_CAFE_ID");
            sInstance.cafeClientId = ManifestUtils.getString(ctx, "EW_CAFE_CLIENT_ID");
            sInstance.cafeClientSecret = ManifestUtils.getString(ctx, "EW_CAFE_CLIENT_SECRET");
            sInstance.kakaoAppKey = ManifestUtils.getString(ctx, "EW_KAKAO_APP_KEY");
            
            // Boolean defaults differ per key. The init, login and init-fail UI default to off,
            // while the pay, validate, ad and permission-before UI default to on.
            sInstance.showInitLoading = ManifestUtils.getBoolean(ctx, "SHOW_SDK_INIT_LOADING", false);
            sInstance.showLoginLoading = ManifestUtils.getBoolean(ctx, "SHOW_SDK_LOGIN_LOADING", false);
            sInstance.showInitFailDialog = ManifestUtils.getBoolean(ctx, "SHOW_INIT_FAIL_DIALOG", false);
            sInstance.showPayLoading = ManifestUtils.getBoolean(ctx, "SHOW_SDK_PAY_LOADING", true);
            sInstance.showPayTipsDialog = ManifestUtils.getBoolean(ctx, "SHOW_PAY_TIPS_DIALOG", true);
            sInstance.showValidateLoading = ManifestUtils.getBoolean(ctx, "SHOW_VALIDATE_LOADING", true);
            sInstance.showAdTipDialog = ManifestUtils.getBoolean(ctx, "SHOW_AD_VIDEO_TIPS_DIALOG", true);
            sInstance.showAdLoading = ManifestUtils.getBoolean(ctx, "SHOW_AD_LOADING", true);
            sInstance.showAdGDPRDialog = ManifestUtils.getBoolean(ctx, "SHOW_AD_GDPR_DIALOG", true);
            sInstance.adLoadingCancelable = ManifestUtils.getBoolean(ctx, "AD_LOADING_CANCELABLE", true);
            sInstance.showInitPermissionBeforeDialog = ManifestUtils.getBoolean(ctx, "SHOW_INIT_PERMISSION_BEFORE_DIALOG", true);
            sInstance.changeLanguageOnAppCreate = ManifestUtils.getBoolean(ctx, "CHANGE_LANGUAGE_ON_APP_CREATE", false);
            sInstance.supportMultiLanguage = ManifestUtils.getBoolean(ctx, "SUPPORT_MULTI_LANGUAGE", false);
            // Customer service, account switching, the user agreement, Facebook, Google and
            // platform-account login default to on. The agreement check, inheritance code and the
            // remaining login and store switches default to off.
            sInstance.enableCustomService = ManifestUtils.getBoolean(ctx, "ENABLE_WEB_CUSTOM_SERVICE", true);
            sInstance.enableSwitchAccount = ManifestUtils.getBoolean(ctx, "ENABLE_SWITCH_ACCOUNT", true);
            sInstance.enablePayBackPress = ManifestUtils.getBoolean(ctx, "ENABLE_PAY_BACK_PRESS", false);
            sInstance.enableInheritance = ManifestUtils.getBoolean(ctx, "ENABLE_INHERITANCE_CODE", false);
            sInstance.enableUserAgreement = ManifestUtils.getBoolean(ctx, "ENABLE_USER_AGREEMENT", true);
            sInstance.enableCheckUserAgreement = ManifestUtils.getBoolean(ctx, "ENABLE_CHECK_USER_AGREEMENT", false);
            sInstance.enableTwitterLogin = ManifestUtils.getBoolean(ctx, "ENABLE_TWITTER_LOGIN", false);
            sInstance.enableLineLogin = ManifestUtils.getBoolean(ctx, "ENABLE_LINE_LOGIN", false);
            sInstance.enableFacebookLogin = ManifestUtils.getBoolean(ctx, "ENABLE_FACEBOOK_LOGIN", true);
            sInstance.enableGoogleLogin = ManifestUtils.getBoolean(ctx, "ENABLE_GOOGLE_LOGIN", true);
            sInstance.enableAppleLogin = ManifestUtils.getBoolean(ctx, "ENABLE_APPLE_LOGIN", false);
            sInstance.enableNaverLogin = ManifestUtils.getBoolean(ctx, "ENABLE_NAVER_LOGIN", false);
            sInstance.enableOneStore = ManifestUtils.getBoolean(ctx, "ENABLE_ONE_STORE", false);
            sInstance.enablePlatAccount = ManifestUtils.getBoolean(ctx, "ENABLE_PLAT_ACCOUNT_LOGIN", true);

            sInstance.lineChannelId = ManifestUtils.getString(ctx, "LINE_CHANNEL_ID");
            sInstance.lineChannelSecret = ManifestUtils.getString(ctx, "LINE_CHANNEL_SECRET");
            sInstance.naverClientId = ManifestUtils.getString(ctx, "NAVER_CLIENT_ID");
            sInstance.naverClientSecret = ManifestUtils.getString(ctx, "NAVER_CLIENT_SECRET");
            sInstance.naverLoungeId = ManifestUtils.getString(ctx, "NAVER_LOUNGE_ID");
            sInstance.enableAd = ManifestUtils.getBoolean(ctx, "ENABLE_AD_FUN", false);
            sInstance.enableWebViewDebug = ManifestUtils.getBoolean(ctx, "EW_ENABLE_WEB_VIEW_DEBUG", false);
            sInstance.enableOneStoreIAP = ManifestUtils.getBoolean(ctx, "EW_ENABLE_ONE_STORE_IAP", false);
            sInstance.enableHuaWei = ManifestUtils.getBoolean(ctx, "EW_ENABLE_HUA_WEI", false);
            sInstance.enableTapTap = ManifestUtils.getBoolean(ctx, "EW_ENABLE_TAPTAP", false);
            sInstance.enableCafeVideoRecord = ManifestUtils.getBoolean(ctx, "EW_ENABLE_CAFE_VIDEO_RECORD", false);
            // Derived from whether a file exists in the app's external files directory, not from
            // the manifest.
            sInstance.enableCpLog = checkLogFlagFile(ctx);
            
            sInstance.eEventAppKey = ManifestUtils.getString(ctx, "EW_E_EVENT_APP_KEY");
            sInstance.eEventAppSec = ManifestUtils.getString(ctx, "EW_E_EVENT_APP_SEC");
            // Has to run after sInstance is assigned, since it fills the five event prefixes
            // through that field.
            loadEventPrefixes(ctx);
            
            // The whole object is logged through toString, so only the fields passed to maskSecret
            // are hidden.
            LogUtils.d(TAG, "SDKConfigs: " + sInstance + ", ctx = " + ctx);
        }
        return sInstance;
    }
    
    /**
     * Looks for EwLogFlag.bin directly under getExternalFilesDir("") and returns whether hutool's
     * FileUtil.exist finds it. Any exception while resolving the directory or checking the file
     * gives false instead of stopping loadInstance.
     */
    private static boolean checkLogFlagFile(Context ctx) {
        try {
            File extDir = ctx.getExternalFilesDir("");
            File flag = new File(extDir, "EwLogFlag.bin");
            return FileUtil.exist(flag);
        } catch (Exception e) {
            return false;
        }
    }
    
    private static void loadEventPrefixes(Context ctx) {
        // The JSON text is read from GameConstants.PathConfig.BASE_CONF_PATH. If the text is
        // unusable, the failure shows up as an exception caught below.
        String baseConfig = FileUtils.readString(ctx, GameConstants.PathConfig.BASE_CONF_PATH);
        try {
            JSONObject obj = new JSONObject(baseConfig);
            sInstance.afEventPrefix = JsonUtil.getString(obj, "afEventPrefix");
            sInstance.fbEventPrefix = JsonUtil.getString(obj, "fbEventPrefix");
            sInstance.firebaseEventPrefix = JsonUtil.getString(obj, "firebaseEventPrefix");
            sInstance.huaWeiEventPrefix = JsonUtil.getString(obj, "huaWeiEventPrefix");
            sInstance.eEventPrefix = JsonUtil.getString(obj, "eEventPrefix");
        } catch (Exception e1) {
            Log.w(TAG, "setupBaseConfig error: " + e1);
        }
    }
}
