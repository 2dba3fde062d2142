// Stand-in for the AppLovin MAX SDK: a rewarded ad, one per ad unit (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Ignores the activity, which the SDK uses to show the ad.
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }
}
