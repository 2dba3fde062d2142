/*
 * Public static entry point for loading ads. Each method hands the activity and config to the
 * AdManager singleton, which drops the request when ads are disabled.
 */
package com.ew.intl.ad.open;

import android.app.Activity;

import com.ew.intl.ad.AdManager;

public class IyaAdSdk {
    /**
     * 加载激励广告
     */
    public static void loadRewardedAd(Activity activity, IyaRewardedAdConfig adConfig) {
        AdManager.getInstance().loadRewardedAd(activity, adConfig);
    }

    /**
     * 加载插页广告
     */
    public static void loadInterstitialAd(Activity activity, IyaInterstitialAdConfig adConfig) {
        AdManager.getInstance().loadInterstitialAd(activity, adConfig);
    }
}
