/*
 * Wraps two SDK API calls, activation and SDK initialisation, and relays each outcome to the
 * caller's typed callback on the UI thread. The API callbacks are untyped, so each success casts
 * the result to the expected type before passing it on.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.ResponseCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.NoticeContent;
import com.lorneren.open.ErrorInfo;

public class InitHelper {

    static void doInit(final Context context, final ResponseCallback<NoticeContent> callback) {
        SdkApi.activate(context, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes SdkApi.activate delivers a NoticeContent; any other type fails
                // here with a ClassCastException.
                handleNotice((NoticeContent) o);
            }

            public void handleNotice(NoticeContent noticeContent) {
                notifyOnUiThread(noticeContent, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyErrorOnUiThread(context, error, callback);
            }
        });
    }

    static void doInitData(final Context context, final ResponseCallback<InnerInitData> callback) {
        SdkApi.initSdk(context, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleInitData((InnerInitData) o);
            }

            public void handleInitData(InnerInitData initData) {
                notifyOnUiThread(initData, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyErrorOnUiThread(context, error, callback);
            }
        });
    }

    /**
     * A null callback drops the result; otherwise delivery is posted to the UI thread so callers
     * can touch views directly.
     */
    private static <T> void notifyOnUiThread(final T result, final ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Failure counterpart: a null callback drops the error, otherwise onFailure runs on the UI
     * thread.
     */
    private static <T> void notifyErrorOnUiThread(Context context, final ErrorInfo error, final ResponseCallback<T> callback) {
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
