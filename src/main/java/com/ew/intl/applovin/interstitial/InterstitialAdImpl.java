/*
 * Pairs a MaxInterstitialAd with the caller's parameter map as the IyaInterstitialAd passed to
 * listeners. A null ad gives an empty unit id, and showAd does nothing unless the ad exists and
 * reports ready.
 */
package com.ew.intl.applovin.interstitial;

import android.text.TextUtils;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ew.intl.ad.open.IyaInterstitialAd;

import java.util.Map;

public class InterstitialAdImpl implements IyaInterstitialAd {

    private final MaxInterstitialAd ad;
    private final Map<String, Object> params;

    public InterstitialAdImpl(MaxInterstitialAd ad, Map<String, Object> params) {
        this.ad = ad;
        this.params = params;
    }

    @Override
    public void showAd() {
        // If the ad is not ready the call returns without any signal, so the caller should check
        // readiness or wait for onAdLoaded.
        if (ad != null && ad.isReady()) {
            ad.showAd();
        }
    }

    @Override
    public String getAdUnitId() {
        return ad == null ? "" : ad.getAdUnitId();
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Object getParam(String key) {
        // Returns null for a null map or an empty key without querying the map.
        return params != null && !TextUtils.isEmpty(key) ? params.get(key) : null;
    }

    @Override
    public String toString() {
        return "\"InterstitialAdImpl\":{" +
                "\"ad\":" + ad +
                '}';
    }
}
