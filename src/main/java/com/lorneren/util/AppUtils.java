/*
 * Static helpers for the running app: a main-thread test, process exit, version lookup from the
 * package manager, and opening a URL in another app. Both version getters go through
 * getPackageInfo, which turns a null context or any lookup failure into null. Callers therefore
 * get 0 or an empty string instead of an exception.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

/**
 * App and process helpers.
 */
public class AppUtils {

    private static final String TAG = LogUtils.makeLogTag("AppUtils");

    public static boolean isMainThread() {
        // Looper.myLooper is null on a thread without a looper, which compares unequal to the main
        // looper and gives false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Finishes the activity's task when ctx is an Activity, then kills the process.
     */
    public static void forceExit(Context ctx) {
        LogUtils.w(TAG, "forceExit: " + ctx);
        if (ctx instanceof Activity) {
            ((Activity) ctx).finishAffinity();
        }
        // Runs whether or not ctx is an Activity; finishAffinity only asks for the activities to
        // finish, and the process is killed right after.
        Process.killProcess(Process.myPid());
    }

    public static void exitApp(Activity activity) {
        forceExit(activity);
    }

    /**
     * 0 when the package cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getLongVersionCode joins versionCodeMajor and versionCode into one long.
        return info == null ? 0L : info.getLongVersionCode();
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null when the manifest leaves it out, so that case also becomes the
        // empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 ask for the basic package record, which already holds the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.w(TAG, "getPackageInfo: ", e);
            return null;
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent; when nothing can open it, only a warning is logged.
     */
    public static void openUrlByBrowser(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            LogUtils.w(TAG, "openUrlByBrowser: no context or url: " + url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, "openUrlByBrowser: no app for " + url, e);
        }
    }
}
