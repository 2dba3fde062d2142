/*
 * Banner view built on AppLovin's MaxAdView that forwards load results to an IyaBannerListener and
 * reports request, load and shown events through AdHelper's track methods. Every constructor
 * installs the same MaxAdViewAdListener, so any construction path gets the same event handling.
 * Events are filtered by this view's ad unit id. A successful load sets adLoaded, and later
 * visibility changes use it to decide whether to report the banner as shown. Listener callbacks
 * are posted to the UI thread through AdHelper.runOnUiThread.
 */
package com.ew.intl.ad.open;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.ew.intl.ad.AdHelper;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.util.Logger;

public class IyaBannerView extends MaxAdView {
    private static final String TAG = Logger.makeLogTag("BannerView");
    /**
     * Set on the first successful load for this view's ad unit. Nothing in this class resets it,
     * so after one load every later change to VISIBLE counts as shown.
     */
    private boolean adLoaded;
    private IyaBannerListener bannerListener;

    public IyaBannerView(Context context) {
        // Uses the banner ad unit id from SdkConfigs, read when the view is constructed.
        this(getDefaultAdUnitId(), context);
    }

    public IyaBannerView(String adUnitId, Context context) {
        super(adUnitId, context);
        initListener();
    }

    public IyaBannerView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(adUnitId, sdk, context);
        initListener();
    }

    public IyaBannerView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(adUnitId, adFormat, context);
        initListener();
    }

    public IyaBannerView(String adUnitId, MaxAdFormat adFormat, AppLovinSdk sdk, Context context) {
        super(adUnitId, adFormat, sdk, context);
        initListener();
    }

    public IyaBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public IyaBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {
        setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Ignores events for any other ad unit id. TextUtils.equals treats two nulls as
                // equal, so a view with a null id would still match a null id from the ad.
                if (TextUtils.equals(ad.getAdUnitId(), getAdUnitId())) {
                    adLoaded = true;
                    reportBannerLoaded(AdHelper.getContext());

                    if (bannerListener != null) {
                        AdHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the posted task because the listener can be
                                // replaced or cleared with null between posting and running.
                                if (bannerListener != null) {
                                    bannerListener.onBannerLoaded(IyaBannerView.this);
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The failure path does not touch adLoaded, so a view that loaded before keeps
                // reporting shown after a later failure. Only error.getMessage() reaches the
                // listener.
                if (TextUtils.equals(adUnitId, getAdUnitId())) {
                    AdHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bannerListener != null) {
                                bannerListener.onBannerLoadFailed(IyaBannerView.this, error.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
    }

    /**
     * Returns this so it can be chained after construction. It may be set before or after loadAd,
     * but load results that arrive while it is null are not delivered later.
     */
    public IyaBannerView setBannerListener(IyaBannerListener bannerListener) {
        this.bannerListener = bannerListener;
        return this;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The request is reported after super.loadAd() returns, whatever the load outcome.
        requestBanner(AdHelper.getContext());
    }

    @Override
    public void startAutoRefresh() {
        super.startAutoRefresh();
        Logger.d(TAG, "startAutoRefresh");
    }

    @Override
    public void stopAutoRefresh() {
        super.stopAutoRefresh();
        Logger.d(TAG, "stopAutoRefresh");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts, not that of its parents. A banner that becomes
        // visible before any load is not reported.
        if (changedView == this && visibility == View.VISIBLE && adLoaded) {
            reportBannerShown(AdHelper.getContext());
        }
    }

    private static String getDefaultAdUnitId() {
        return SdkConfigs.getInstance().getAppLovinBannerAdUnitId();
    }

    private void requestBanner(Context context) {
        AdHelper.trackBannerRequest(context, AdHelper.AD_TYPE_BANNER, null);
    }

    private void reportBannerLoaded(Context context) {
        AdHelper.trackBannerLoaded(context, AdHelper.AD_TYPE_BANNER, null);
    }

    private void reportBannerShown(Context context) {
        AdHelper.trackBannerShown(context, AdHelper.AD_TYPE_BANNER, null);
    }
}
