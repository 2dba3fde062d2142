/*
 * Callbacks for a rewarded ad's load, completion, display failure and click. Only completion
 * carries an IyaRewardResult with the ad, and failures carry only an error text.
 */
package com.ew.intl.ad.open;

/**
 * Rewarded ad events, fired by RewardVideoAction.
 */
public interface IyaRewardedAdListener {
    /**
     * 广告加载成功
     */
    void onAdLoaded(IyaRewardedAd ad);

    /**
     * 广告加载失败
     */
    void onAdLoadFailed(String error);

    /**
     * 激励视频播放完成, result 为奖励
     */
    void onRewardedVideoCompleted(IyaRewardedAd ad, IyaRewardResult result);

    /**
     * 广告展示失败
     */
    void onAdDisplayFailed(String error);

    void onAdClicked(IyaRewardedAd ad);
}
