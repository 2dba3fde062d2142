/*
 * Loads AppLovin MAX interstitial ads, keeping one MaxInterstitialAd per unit id in adCache for
 * the life of the singleton. loadAd picks the unit id, gets or creates the ad, and wraps it in an
 * InterstitialAdImpl. It then installs a new listener that turns MAX events into calls on the
 * config's listener, posted to the UI thread, and sends tracking events through AdHelper. Because
 * each load replaces the listener, only the latest config for a unit receives that unit's events.
 * The loading overlay is hidden on load success or failure, or when its timeout ends.
 */
package com.ew.intl.applovin.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ew.intl.ad.AdHelper;
import com.ew.intl.ad.open.IyaInterstitialAd;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {
    private static final String TAG = LogUtils.makeLogTag("InterstitialAdAction");
    private static volatile InterstitialAdManager instance;

    /**
     * Keyed by the ad's own unit id; entries are never removed, so later loads of a unit reuse the
     * same ad object and its loaded state.
     */
    private final Map<String, MaxInterstitialAd> adCache = new HashMap<>();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public void loadAd(Activity activity, final IyaInterstitialAdConfig config) {
        LogUtils.d(TAG, "loadAd: " + config);

        // A null or empty unit id in the config falls back to the AppLovin interstitial id from
        // SdkConfigs.
        String finalAdUnitId = TextUtils.isEmpty(config.getAdUnitId()) ? getDefaultAdUnitId() : config.getAdUnitId();
        LogUtils.d(TAG, "loadAd final finalAdUnit: " + finalAdUnitId);

        MaxInterstitialAd ad = getOrCreateAd(activity, finalAdUnitId);

        IyaInterstitialAd interstitialAd = new InterstitialAdImpl(ad, config.getParams());

        // setListener replaces any listener set by an earlier load of the same cached ad, so that
        // earlier config stops receiving events.
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                LogUtils.d(TAG, "onAdLoaded: " + ad.getAdUnitId());
                LoadingManager.getInstance().hide();

                // Events are forwarded only when the reporting unit matches the unit this load
                // asked for; tracking and the listener call both depend on this check.
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId)) {
                    onLoaded(AdHelper.getContext());
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdLoaded(config, interstitialAd));
                    }
                }
            }

            // Called only after the caller has checked that getListener is not null.
            private static void notifyAdLoaded(IyaInterstitialAdConfig config, IyaInterstitialAd ad) {
                config.getListener().onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.d(TAG, "onAdDisplayed: " + ad.getAdUnitId());
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId)) {
                    onDisplayed(AdHelper.getContext());
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdDisplayed(config, interstitialAd));
                    }
                }
            }

            private static void notifyAdDisplayed(IyaInterstitialAdConfig config, IyaInterstitialAd ad) {
                config.getListener().onAdDisplayed(ad);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Hiding is only logged; it is not passed to the config's listener and is not
                // tracked.
                LogUtils.d(TAG, "onAdHidden: " + ad.getAdUnitId());
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                LogUtils.d(TAG, "onAdClicked: " + ad.getAdUnitId());
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId)) {
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdClicked(config, interstitialAd));
                    }
                }
            }

            private static void notifyAdClicked(IyaInterstitialAdConfig config, IyaInterstitialAd ad) {
                config.getListener().onAdClicked(ad);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                LogUtils.w(TAG, "onAdLoadFailed: " + adUnitId + ", error: " + error.getCode() + ", msg: " + error.getMessage());
                // The overlay is hidden before the unit check, so a failure on any unit closes it.
                LoadingManager.getInstance().hide();

                if (TextUtils.equals(adUnitId, finalAdUnitId) && config.getListener() != null) {
                    runOnUiThread(() -> notifyAdLoadFailed(config, error));
                }
            }

            private static void notifyAdLoadFailed(IyaInterstitialAdConfig config, MaxError error) {
                config.getListener().onAdLoadFailed(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // The log shows the unit this load asked for, not the unit of the failing ad.
                LogUtils.w(TAG, "onAdDisplayFailed: " + finalAdUnitId + ", error: " + error.getCode() + ", msg: " + error.getMessage());
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId)) {
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdDisplayFailed(config, error));
                    }
                }
            }

            private static void notifyAdDisplayFailed(IyaInterstitialAdConfig config, MaxError error) {
                config.getListener().onAdDisplayFailed(error.getMessage());
            }
        });

        // The request is tracked and the overlay shown only when the ad is not ready yet; loadAd
        // below is called in both cases.
        if (!ad.isReady()) {
            onLoadStarted(AdHelper.getContext());

            if (config.isShowLoading()) {
                // The timeout closes the overlay even if neither load callback arrives.
                LoadingManager.getInstance().showWithTimeout(activity, 10);
            }
        }
        ad.loadAd();
    }

    private MaxInterstitialAd getOrCreateAd(Activity activity, String adUnitId) {
        MaxInterstitialAd ad = adCache.get(adUnitId);
        if (ad == null) {
            // The current activity is used only when the ad is first created; later loads of that
            // unit reuse the ad made with the first activity.
            ad = new MaxInterstitialAd(adUnitId, activity);
            adCache.put(ad.getAdUnitId(), ad);
        }
        return ad;
    }

    private String getDefaultAdUnitId() {
        return SdkConfigs.getInstance().getAppLovinInterstitialAdUnitId();
    }

    private void runOnUiThread(Runnable runnable) {
        SdkUtils.runOnUiThread(runnable);
    }

    /**
     * The load-start, loaded and shown tracking all pass type code 3 and null extra data to
     * AdHelper's banner tracking helpers.
     */
    private void onLoadStarted(Context context) {
        AdHelper.trackBannerRequest(context, 3, null);
    }

    private void onLoaded(Context context) {
        AdHelper.trackBannerLoaded(context, 3, null);
    }

    private void onDisplayed(Context context) {
        AdHelper.trackBannerShown(context, 3, null);
    }
}
