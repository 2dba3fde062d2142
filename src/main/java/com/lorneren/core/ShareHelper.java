/*
 * Sends a share request built from a ShareConfig to SdkApi.share and passes its outcome to the
 * caller's callback on the UI thread. The raw callback handed to SdkApi casts each success value
 * to ShareInfo, and a failure's ErrorInfo is passed on unchanged. Both paths go through small
 * helpers that skip a null callback.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.api.ResponseCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.ShareInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ShareConfig;

/**
 * 分享助手
 */
public class ShareHelper {

    /**
     * 分享，结果在主线程回调
     */
    public static void requestShare(final Activity activity, final ShareConfig shareConfig, final ResponseCallback<ShareInfo> callback) {
        SdkApi.share(activity, shareConfig, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                onShareSuccess((ShareInfo) o);
            }

            public void onShareSuccess(ShareInfo shareInfo) {
                notifySuccess(shareInfo, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyError(activity, error, callback);
            }
        });
    }


    /**
     * Uses runOnUiThread, so a response already on the main thread reaches the callback before
     * this method returns.
     */
    private static <T> void notifySuccess(final T data, final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void notifyError(Context activity, final ErrorInfo error, final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }
}
