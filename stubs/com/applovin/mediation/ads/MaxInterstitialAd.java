// Stand-in for the AppLovin MAX SDK: an interstitial ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // Ignores the activity, which the SDK uses to show the ad.
        super(adUnitId);
    }
}
