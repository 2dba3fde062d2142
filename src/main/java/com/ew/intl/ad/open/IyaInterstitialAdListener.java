/*
 * Callbacks for an interstitial's load, display and click: the success events carry the ad object,
 * and the failures carry only an error text.
 */
package com.ew.intl.ad.open;

/**
 * Interstitial ad events, fired by InterstitialAdManager.
 */
public interface IyaInterstitialAdListener {
    /**
     * 广告加载成功
     */
    void onAdLoaded(IyaInterstitialAd ad);

    /**
     * 广告加载失败
     */
    void onAdLoadFailed(String error);

    /**
     * 广告已展示
     */
    void onAdDisplayed(IyaInterstitialAd ad);

    /**
     * 广告展示失败
     */
    void onAdDisplayFailed(String error);

    void onAdClicked(IyaInterstitialAd ad);
}
