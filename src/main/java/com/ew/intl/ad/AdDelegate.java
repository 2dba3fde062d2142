/*
 * Lists the calls an ad backend must handle: app startup, SDK initialisation, loading rewarded and
 * interstitial ads, preparing ads with a completion callback, and activity lifecycle events.
 * AdManager holds one implementation and forwards each call to it only while ads are enabled.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.open.SimpleCallback;

public interface AdDelegate {
    void onAppCreate(Context context);

    void init(Activity activity);

    void loadRewardedAd(Activity activity, IyaRewardedAdConfig config);

    void loadInterstitialAd(Activity activity, IyaInterstitialAdConfig config);

    void prepareAd(Activity activity, SimpleCallback<Void> callback);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);
}
