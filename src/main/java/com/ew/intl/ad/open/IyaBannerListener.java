/*
 * Callbacks that IyaBannerView posts to the UI thread when a banner load succeeds or fails.
 */
package com.ew.intl.ad.open;

public interface IyaBannerListener {
    /**
     * banner加载成功
     */
    void onBannerLoaded(IyaBannerView banner);

    /**
     * banner加载失败
     */
    void onBannerLoadFailed(IyaBannerView banner, String error);
}
