package com.ew.unity.open;

/**
 * @Description: iya广告视频监听
 */
public interface EwIyaAdVideoListener {

    /**
     * 加载成功
     */
    void onAdLoaded(EwIyaAdConfig adConfig);

    /**
     * 加载失败
     */
    void onAdLoadFailed(EwIyaAdConfig adConfig);

    /**
     * 显示成功
     */
    void onAdDisplayed(EwIyaAdConfig adConfig);

    /**
     * 显示失败
     */
    void onAdDisplayFailed(EwIyaAdConfig adConfig);

    /**
     * 广告点击成功
     */
    void onAdClicked(EwIyaAdConfig adConfig);
}
