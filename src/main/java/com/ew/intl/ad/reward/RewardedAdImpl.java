/*
 * Adapts a MaxRewardedAd and the caller's params map to IyaRewardedAd, the object
 * RewardVideoAction hands to listeners. showAd does nothing when the MAX ad is null or not ready,
 * and getAdUnitId gives "" for a null ad.
 */
package com.ew.intl.ad.reward;

import android.text.TextUtils;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.ew.intl.ad.open.IyaRewardedAd;

import java.util.Map;

public class RewardedAdImpl implements IyaRewardedAd {
    private final MaxRewardedAd rewardedAd;
    private final Map<String, Object> params;

    public RewardedAdImpl(MaxRewardedAd rewardedAd, Map<String, Object> params) {
        this.rewardedAd = rewardedAd;
        this.params = params;
    }

    @Override
    public void showAd() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public String getAdUnitId() {
        return rewardedAd == null ? "" : rewardedAd.getAdUnitId();
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Object getParam(String key) {
        // Null params or an empty key give null without touching the map.
        return params != null && !TextUtils.isEmpty(key) ? params.get(key) : null;
    }

    @Override
    public String toString() {
        return "\"RewardAdImpl\":{\"ad\":" + rewardedAd + "}";
    }
}
