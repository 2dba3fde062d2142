/*
 * Static facade that gives channel code access to SDK services. It covers context and UI-thread
 * access, starting activities, app version info, permissions, the loading view, stored user ids
 * and image downloads. Most methods forward to SdkUtils, AppUtils, DataManager, PermissionHelper
 * or LoadingView. The two download helpers have their own flow: they run Downloader on the
 * ThreadUtils executor, then deliver the result to the callback on the UI thread.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorneren.common.DataManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.net.Downloader;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.LoadingView;
import com.lorneren.util.AppUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;

import java.io.File;
import java.util.List;

public class ChannelUtils {

    private static final String TAG = LogUtils.makeLogTag("ChannelUtils");

    public static Context getContext() {
        return SdkUtils.getContext();
    }

    public static void runOnUiThread(Runnable runnable) {
        SdkUtils.runOnUiThread(runnable);
    }

    public static void startActivity(Context context, Class<?> cls, boolean isClearTop) {
        SdkUtils.startActivity(context, cls, isClearTop);
    }

    public static void startActivity(Context context, Class<?> cls) {
        // The overloads without isClearTop pass false.
        startActivity(context, cls, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean isClearTop) {
        SdkUtils.startActivity(context, intent, isClearTop);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        SdkUtils.startActivityForResult(activity, intent, requestCode);
    }

    public static void launchAppDetail(Context ctx, String pkg) {
        SdkUtils.launchAppDetail(ctx, pkg);
    }

    public static void gotoGooglePlay(Context context, String packageName) {
        SdkUtils.gotoGooglePlay(context, packageName);
    }

    public static int getLanguage(Context context) {
        return SdkUtils.getLanguage(context);
    }

    public static boolean isActivityValid(Activity sourceActivity) {
        return SdkUtils.isActivityValid(sourceActivity);
    }

    public static void forceExit(final Context ctx) {
        AppUtils.forceExit(ctx);
    }

    public static long getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    public static void getBitmapFromUrl(Context ctx, String url, final SimpleCallback<Bitmap> callback) {
        // TextUtils.isEmpty treats null and "" alike. With a callback present, both answer null at
        // once on the caller's thread and return without downloading.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; the result may be null, and a null result is passed
                // on to the callback as well.
                final Bitmap bitmap = Downloader.getBitmap(url);
                LogUtils.d(TAG, "getBitmapFromUrl: bitmap: %s", bitmap == null ? "null" : bitmap);

                // The result is switched back to the UI thread before the callback runs. The
                // callback is checked again here because the early return above only happens when
                // a callback exists.
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static void getImageFileFromUrl(final Context ctx, final String url, final SimpleCallback<File> callback) {
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // ctx must be non-null, since getApplicationContext is called on it inside the
                // background task; Downloader receives the application context rather than ctx
                // itself.
                final File file = Downloader.getImageFile(ctx.getApplicationContext(), url);
                LogUtils.d(TAG, "getImageFileFromUrl: file: " + (file == null ? "null" : file.getAbsolutePath()));

                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(file);
                        }
                    }
                });
            }
        });
    }

    public static String getOpenId() {
        // Uses the SDK-wide context from SdkUtils, whereas getChannelUID reads the same user data
        // with the context the caller passes.
        return DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId();
    }

    public static String getChannelUID(Context context) {
        return DataManager.getInstance().getUserData(context).getChannelUid();
    }

    public static void showLoading(Activity context) {
        // LoadingView is reached through getInstance, so show and hide act on the same instance
        // wherever they are called from.
        LoadingView.getInstance().show(context);
    }

    public static void hideLoading() {
        LoadingView.getInstance().hide();
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    /**
     * The request methods go through the PermissionHelper instance, while isPermissionGranted
     * calls a static PermissionHelper method.
     */
    public static void requestPermission(Context context, PermissionOps permission, IPermissionRequestCallback callback) {
        PermissionHelper.getInstance().requestPermission(context, permission, callback);
    }

    public static void requestPermissions(Context context, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(context, permissions, callback);
    }

    public static void openUrlByBrowser(Context context, String url){
        AppUtils.openUrlByBrowser(context,url);
    }

    public static int getCurrentLanguage (){
        // Same result as getLanguage, but it uses the SDK-wide context instead of one supplied by
        // the caller.
        return SdkUtils.getLanguage(SdkUtils.getContext());
    }
}
