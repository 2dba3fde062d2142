/*
 * Implements AdDelegate on top of the AppLovin MAX mediation SDK. init starts the SDK
 * asynchronously and records whether it finished and whether its consent dialog applies; prepareAd
 * reads those two flags to decide whether to show AppLovin's consent dialog before calling back.
 * Rewarded and interstitial loads go to RewardVideoAction and InterstitialAdManager. onCreate
 * initializes the Facebook Audience Network SDK, and the other lifecycle hooks do nothing.
 */
package com.ew.intl.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinUserService;
import com.ew.intl.ad.AdDelegate;
import com.ew.intl.ad.AdHelper;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.applovin.interstitial.InterstitialAdManager;
import com.ew.intl.ad.reward.RewardVideoAction;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtils;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AppLovinManager implements AdDelegate {

    private static final String TAG = LogUtils.makeLogTag("AppLovinManager");
    private static volatile AppLovinManager instance;

    /**
     * Stays false until the SDK reports that initialization finished; prepareAd then skips the
     * consent dialog.
     */
    private boolean sdkInitialized;
    /**
     * Set only when the configuration reports APPLIES and never reset, so it keeps its value for
     * the life of the singleton.
     */
    private boolean consentApplies;

    private AppLovinManager() {
    }

    public static AppLovinManager getInstance() {
        if (instance == null) {
            synchronized (AppLovinManager.class) {
                if (instance == null) {
                    instance = new AppLovinManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        if (LogUtils.isDebug()) {
            sdk.getSettings().setVerboseLogging(true);
        }
        // Set before initializeSdk, so the SDK is told it runs under MAX mediation from the start.
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                LogUtils.d(TAG, "AppLovinSdk init success");
                sdkInitialized = true;
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    consentApplies = true;
                }
            }
        });
    }

    @Override
    public void loadRewardedAd(Activity activity, IyaRewardedAdConfig config) {
        RewardVideoAction.getInstance().loadAd(activity, config);
    }

    @Override
    public void loadInterstitialAd(Activity activity, IyaInterstitialAdConfig config) {
        InterstitialAdManager.getInstance().loadAd(activity, config);
    }

    @Override
    public void onCreate(Activity activity) {
        initAudienceNetwork(activity);
    }

    @Override
    public void prepareAd(Activity activity, SimpleCallback<Void> callback) {
        // Each early return still calls back, so the caller always continues. If prepareAd runs
        // before init finishes, that call skips the consent dialog rather than waiting for it.
        if (!sdkInitialized) {
            notifyCallback(callback);
            return;
        }
        if (!AdHelper.isAdEnabled()) {
            notifyCallback(callback);
            return;
        }
        if (!consentApplies) {
            notifyCallback(callback);
            return;
        }
        // On this path the callback fires only when the user dismisses the dialog.
        AppLovinSdk.getInstance(activity).getUserService().showConsentDialog(activity, new AppLovinUserService.OnConsentDialogDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.d(TAG, "showGDPRDialog dismiss");
                notifyCallback(callback);
            }
        });
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onAppCreate(Context application) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    /**
     * The result type is Void, so null is passed; with a null callback nothing is posted.
     */
    private static void notifyCallback(final SimpleCallback<Void> callback) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

    private void initAudienceNetwork(Context context) {
        LogUtils.d(TAG, "initFacebookAudienceNetwork");
        // The isInitialized check means that repeated onCreate calls initialize only once, and the
        // debugger and the error mode are set only on that first initialization.
        if (!AudienceNetworkAds.isInitialized(context)) {
            if (LogUtils.isDebug()) {
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds.initialize(context);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        }
    }
}
