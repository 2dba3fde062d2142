/*
 * Loads rewarded video ads through AppLovin MAX and passes their events to the listener held in an
 * IyaRewardedAdConfig. loadAd picks the ad unit id: the config's own, or the SDK-configured
 * default when that is empty. It reuses one cached MaxRewardedAd per unit id, installs a fresh
 * listener, and may show a loading view before it starts the load. Callbacks are filtered to the
 * chosen unit id, and load and start events are reported through AdHelper. Each listener call is
 * moved to the UI thread through SdkUtils and receives a RewardedAdImpl that wraps the same
 * MaxRewardedAd.
 */
package com.ew.intl.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ew.intl.ad.AdHelper;
import com.ew.intl.ad.open.IyaRewardResult;
import com.ew.intl.ad.open.IyaRewardedAd;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAction {
    private static final String TAG = LogUtils.makeLogTag("RewardVideoAction");
    /**
     * Volatile makes the double-checked locking in getInstance safe: another thread never sees a
     * reference to an instance that is only partly constructed.
     */
    private static volatile RewardVideoAction INSTANCE = null;

    /**
     * Lives as long as the singleton, so each unit id keeps the same MaxRewardedAd across every
     * loadAd call.
     */
    private final Map<String, MaxRewardedAd> adCache = new HashMap<>();

    private RewardVideoAction() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static RewardVideoAction getInstance() {
        if (INSTANCE == null) {
            synchronized (RewardVideoAction.class) {
                if (INSTANCE == null)
                    INSTANCE = new RewardVideoAction();
            }
        }
        return INSTANCE;
    }

    public void loadAd(Activity activity, IyaRewardedAdConfig config) {
        LogUtils.d(TAG, "loadAd: " + config);
        // A null or empty id in the config falls back to the default. For example, a config with
        // "" loads the unit id returned by SdkConfigs.getAppLovinAdUnitId().
        String finalAdUnitId = TextUtils.isEmpty(config.getAdUnitId()) ? getDefaultAdUnitId() : config.getAdUnitId();
        LogUtils.d(TAG, "loadAd final finalAdUnitId: " + finalAdUnitId);

        // A repeated unit id returns the cached ad, so the setListener call below replaces the
        // listener from any earlier loadAd on that unit. Only the most recent config receives
        // callbacks.
        MaxRewardedAd ad = getOrCreateAd(activity, finalAdUnitId);
        // The wrapper is built once, before the listener, so every callback for this load hands
        // the caller the same IyaRewardedAd, which the caller then uses to show the ad.
        IyaRewardedAd rewardedAd = new RewardedAdImpl(ad, config.getParams());
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
                LogUtils.d(
                        TAG,
                        "onRewardedVideoStarted: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
                // Start tracking is not filtered by unit id, unlike the listener notifications.
                reportAdStarted(AdHelper.getContext());
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
                LogUtils.d(TAG, "onRewardedVideoCompleted: " + ad.getAdUnitId());
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                LogUtils.d(
                        TAG,
                        "onUserRewarded: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
                // Rewards for a different unit id, or for a config without a listener, are only
                // logged.
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId) && config.getListener() != null) {
                    runOnUiThread(() -> notifyRewardEarned(config, rewardedAd, finalAdUnitId));
                }
            }

            private static void notifyRewardEarned(IyaRewardedAdConfig config, IyaRewardedAd ad, String adUnitId) {
                // The reward reaches the caller as onRewardedVideoCompleted with an
                // IyaRewardResult of this unit id and true. The MAX onRewardedVideoCompleted
                // callback above only logs.
                config.getListener().onRewardedVideoCompleted(ad, new IyaRewardResult(adUnitId, true));
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                LogUtils.d(TAG, "onAdLoaded: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
                // The loading view is hidden before the unit id check, so a view shown by this
                // class disappears on any load.
                LoadingManager.getInstance().hide();
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId)) {
                    // The loaded event is tracked for a matching unit even when the config has no
                    // listener.
                    reportAdLoaded(AdHelper.getContext());
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdLoaded(config, rewardedAd));
                    }
                }
            }

            private static void notifyAdLoaded(IyaRewardedAdConfig config, IyaRewardedAd rewardedAd) {
                config.getListener().onAdLoaded(rewardedAd);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                LogUtils.d(
                        TAG,
                        "onAdDisplayed: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                LogUtils.d(TAG, "onAdHidden: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                LogUtils.d(TAG, "onAdClicked: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName());
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId) && config.getListener() != null) {
                    runOnUiThread(() -> notifyAdClicked(config, rewardedAd));
                }
            }

            private static void notifyAdClicked(IyaRewardedAdConfig config, IyaRewardedAd rewardedAd) {
                config.getListener().onAdClicked(rewardedAd);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                LogUtils.w(TAG, "onAdLoadFailed: " + adUnitId + ", error: " + error.getCode() + ", msg: " + error.getMessage());
                // As in onAdLoaded, the loading view is hidden whether or not the unit id matches.
                LoadingManager.getInstance().hide();
                if (TextUtils.equals(adUnitId, finalAdUnitId)) {
                    if (config.getListener() != null) {
                        runOnUiThread(() -> notifyAdLoadFailed(config, error));
                    }
                }
            }

            private static void notifyAdLoadFailed(IyaRewardedAdConfig config, MaxError error) {
                // Only the message reaches the caller; the error code is only logged.
                config.getListener().onAdLoadFailed(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                LogUtils.w(
                        TAG,
                        "onAdDisplayFailed: AdUnitId: " + ad.getAdUnitId() + ", network: " + ad.getNetworkName()
                                + ", error: " + error.getCode() + ", msg: " + error.getMessage());
                if (TextUtils.equals(ad.getAdUnitId(), finalAdUnitId) && config.getListener() != null) {
                    runOnUiThread(() -> notifyAdDisplayFailed(config, error));
                }
            }

            private static void notifyAdDisplayFailed(IyaRewardedAdConfig config, MaxError error) {
                config.getListener().onAdDisplayFailed(error.getMessage());
            }
        });

        // An ad that is already ready, such as a cached one loaded earlier, skips request tracking
        // and the loading view. loadAd is still called on it below.
        if (!ad.isReady()) {
            reportAdRequest(AdHelper.getContext());
            if (config.isShowLoading()) {
                // The view is hidden again in onAdLoaded or onAdLoadFailed.
                LoadingManager.getInstance().showWithTimeout(activity, 10);
            }
        }
        ad.loadAd();
    }

    // One MaxRewardedAd instance is kept per ad unit id
    private MaxRewardedAd getOrCreateAd(Activity activity, String adUnitId) {
        // The lookup uses the requested id.
        MaxRewardedAd ad = adCache.get(adUnitId);
        if (ad == null) {
            ad = MaxRewardedAd.getInstance(adUnitId, activity);
            // The new ad is stored under the id it reports for itself, which the next lookup must
            // match for it to be reused.
            adCache.put(ad.getAdUnitId(), ad);
        }
        return ad;
    }

    private String getDefaultAdUnitId() {
        return SdkConfigs.getInstance().getAppLovinAdUnitId();
    }

    private void runOnUiThread(Runnable action) {
        // Every listener notification in loadAd passes through here.
        SdkUtils.runOnUiThread(action);
    }

    private void reportAdRequest(Context context) {
        // Request, loaded and shown events all go through AdHelper's tracking methods with the
        // same arguments, 1 and null.
        AdHelper.trackBannerRequest(context, 1, null);
    }

    private void reportAdLoaded(Context context) {
        AdHelper.trackBannerLoaded(context, 1, null);
    }

    private void reportAdStarted(Context context) {
        AdHelper.trackBannerShown(context, 1, null);
    }

}
