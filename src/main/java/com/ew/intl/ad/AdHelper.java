/*
 * Static helpers that give the ad code one entry point to the SDK's context, UI-thread scheduling,
 * logging, configuration flags, loading dialog and ad unit ids. Each method delegates straight to
 * SdkUtils, Logger, SdkConfigs or LoadingManager. Nothing is cached, so every getter reads the
 * current configuration when it is called.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.Logger;

public class AdHelper {
    /**
     * Ad type codes passed to the track methods; the shown callers pass only AD_TYPE_BANNER.
     */
    public static final int AD_TYPE_REWARDED = 1;
    public static final int AD_TYPE_BANNER = 2;
    public static final int AD_TYPE_INTERSTITIAL = 3;

    public static Context getContext() {
        return SdkUtils.getContext();
    }
    
    public static void runOnUiThread(Runnable r) {
        SdkUtils.runOnUiThread(r);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delay) {
        SdkUtils.runDelayed(r, delay);
    }

    public static String makeLogTag(String str) {
        return Logger.makeLogTag(str);
    }

    public static boolean isLogEnabled() {
        return Logger.isLogEnabled();
    }

    public static void logDebug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void logWarning(String tag, String msg, Throwable tr) {
        Logger.w(tag, msg, tr);
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        return SdkUtils.isLimitAdTrackingEnabled(context);
    }

    public static boolean isAdEnabled() {
        return SdkConfigs.loadInstance(null).getShowAdGDPRDialog();
    }

    public static boolean isBannerEnabled() {
        return SdkConfigs.loadInstance(null).getEnableAd();
    }

    /**
     * When the config's ShowAdLoading flag is off, this returns before reaching LoadingManager, so
     * no dialog is shown and cancelListener is never registered; callers must not rely on a dialog
     * being visible.
     */
    public static void showLoading(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (!SdkConfigs.loadInstance(SdkUtils.getContext()).getShowAdLoading()) {
            return;
        }

        LoadingManager.getInstance().showCancelable(activity, cancelable, cancelListener);
    }

    /**
     * Called without checking the ShowAdLoading flag, so it also runs when showLoading skipped the
     * dialog.
     */
    public static void hideLoading() {
        LoadingManager.getInstance().hide();
    }

    /**
     * The ad unit ids are read from SdkConfigs on every call, so config changes apply to the next
     * request.
     */
    public static String getRewardedAdUnitId() {
        return SdkConfigs.loadInstance(null).getAppLovinAdUnitId();
    }

    public static String getBannerAdUnitId() {
        return SdkConfigs.loadInstance(null).getAppLovinBannerAdUnitId();
    }

    public static String getInterstitialAdUnitId() {
        return SdkConfigs.loadInstance(null).getAppLovinInterstitialAdUnitId();
    }

    // No-op: nothing is reported.
    public static void trackBannerRequest(Context context, int adType, final Callback<Void> callback) {
    }

    // No-op: nothing is reported.
    public static void trackBannerLoaded(Context context, int adType, final Callback<Void> callback) {
    }

    // No-op: nothing is reported.
    public static void trackBannerShown(Context context, int adType, final Callback<Void> callback) {
    }
}
