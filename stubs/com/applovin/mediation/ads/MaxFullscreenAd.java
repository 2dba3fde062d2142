// Stand-in for the AppLovin MAX SDK: what its interstitial and rewarded ads share. Loading
// answers loaded; showing a loaded ad runs displayed, (for a rewarded listener) started,
// completed and rewarded, then hidden. Every event is posted on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class MaxFullscreenAd {
    private static final String TAG = "MaxAd";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public synchronized void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId);
        // Every load succeeds here and onAdLoadFailed is never called, unlike the SDK, which can
        // fail when no network fills the ad.
        mainHandler.post(() -> {
            MaxAdListener l;
            synchronized (this) {
                ready = true;
                l = listener;
            }
            if (l != null) {
                l.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public void showAd() {
        MaxAdListener l;
        synchronized (this) {
            if (!ready) {
                Log.w(TAG, "showAd " + adUnitId + ": not loaded");
                return;
            }
            ready = false;
            l = listener;
        }
        Log.d(TAG, "showAd " + adUnitId);
        MaxAd ad = new MaxAd(adUnitId);
        // All events run back to back in one posted task with no ad shown, and a rewarded listener
        // is always rewarded; in the SDK they follow the user watching or closing the ad.
        mainHandler.post(() -> {
            if (l == null) {
                return;
            }
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) l;
                rewardedListener.onRewardedVideoStarted(ad);
                rewardedListener.onRewardedVideoCompleted(ad);
                rewardedListener.onUserRewarded(ad, new MaxReward());
            }
            l.onAdHidden(ad);
        });
    }
}
