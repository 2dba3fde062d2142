/*
 * Lazily created singleton that sits between the public ad API and the ad backend, which is the
 * AppLovinManager instance captured at construction. Every entry point first checks isAdDisabled
 * and returns early if ads are off. Otherwise it forwards the same arguments to the delegate. The
 * check runs on each call, so turning the EnableAd flag on or off affects the next call and does
 * not require a new instance. Apart from prepareAd, every entry point logs its name first.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.applovin.AppLovinManager;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.Logger;

public class AdManager {
    private static final String TAG = Logger.makeLogTag("AdManager");

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fixed once in the constructor. It is null-checked in isAdDisabled before any call goes
     * through it.
     */
    private final AdDelegate delegate;

    private AdManager() {
        delegate = AppLovinManager.getInstance();
    }

    public void onAppCreate(Context context) {
        Logger.d(TAG, "onAppCreate");
        if (isAdDisabled()) {
            return;
        }
        delegate.onAppCreate(context);
    }

    public void init(Activity activity) {
        Logger.d(TAG, "init");
        if (isAdDisabled()) {
            return;
        }
        delegate.init(activity);
    }

    public void loadRewardedAd(Activity activity, IyaRewardedAdConfig adConfig) {
        Logger.d(TAG, "loadRewardedVideo");
        if (isAdDisabled()) {
            return;
        }
        delegate.loadRewardedAd(activity, adConfig);
    }

    public void loadInterstitialAd(Activity activity, IyaInterstitialAdConfig adConfig) {
        Logger.d(TAG, "loadInterstitialVideo");
        if (isAdDisabled()) {
            return;
        }
        delegate.loadInterstitialAd(activity, adConfig);
    }

    /**
     * When ads are disabled the callback is still completed at once with null, so a caller waiting
     * on preparation continues rather than hanging. A null callback is skipped.
     */
    public void prepareAd(Activity activity, SimpleCallback<Void> callback) {
        if (isAdDisabled()) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        delegate.prepareAd(activity, callback);
    }

    public void onCreate(Activity activity) {
        Logger.d(TAG, "onCreate");
        if (isAdDisabled()) {
            return;
        }
        delegate.onCreate(activity);
    }

    public void onPause(Activity activity) {
        Logger.d(TAG, "onPause");
        if (isAdDisabled()) {
            return;
        }
        delegate.onPause(activity);
    }

    public void onStop(Activity activity) {
        Logger.d(TAG, "onStop");
        if (isAdDisabled()) {
            return;
        }
        delegate.onStop(activity);
    }

    public void onResume(Activity activity) {
        Logger.d(TAG, "onResume");
        if (isAdDisabled()) {
            return;
        }
        delegate.onResume(activity);
    }

    public void onStart(Activity activity) {
        Logger.d(TAG, "onStart");
        if (isAdDisabled()) {
            return;
        }
        delegate.onStart(activity);
    }

    public void onRestart(Activity activity) {
        Logger.d(TAG, "onRestart");
        if (isAdDisabled()) {
            return;
        }
        delegate.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy");
        if (isAdDisabled()) {
            return;
        }
        delegate.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        Logger.d(TAG, "onBackPressed");
        if (isAdDisabled()) {
            return;
        }
        delegate.onBackPressed(activity);
    }

    /**
     * Ads count as off when the config's EnableAd flag is false or there is no delegate. The flag
     * is read first, so the delegate is not consulted while ads are switched off.
     */
    private boolean isAdDisabled() {
        return !SdkConfigs.getInstance().getEnableAd() || delegate == null;
    }
}
