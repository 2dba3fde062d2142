/*
 * Runs two EwApi start-up calls, activate and init, and passes their results on to the caller's
 * callback through SdkUtils.runOnUiThread. Each anonymous callback sends success through a private
 * inner helper to deliverSuccess and sends errors straight to deliverError. With a null callback
 * both results are discarded. Neither public method calls the other, so any order between them is
 * left to the caller.
 */
package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.TextContent;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

public class SdkInitializer {
    
    /**
     * 初始化 SDK
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void initSdk(final Context context, final Callback<TextContent> callback) {
        // The TextContent from activate reaches the caller unchanged.
        EwApi.activate(context, new Callback<TextContent>() {
            @Override
            public void onSuccess(TextContent text) {
                handleAuthSuccess(text);
            }
            
            private void handleAuthSuccess(TextContent text) {
                deliverSuccess(text, callback);
            }
            
            @Override
            public void onError(ExError e) {
                deliverError(context, e, callback);
            }
        });
    }
    
    /**
     * 获取初始化数据
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void fetchInitData(final Context context, final Callback<InitData> callback) {
        // The InitData from init is handed on without being inspected or stored here.
        EwApi.init(context, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData initData) {
                handleInitData(initData);
            }
            
            private void handleInitData(InitData initData) {
                deliverSuccess(initData, callback);
            }
            
            @Override
            public void onError(ExError error) {
                deliverError(context, error, callback);
            }
        });
    }
    
    /**
     * Returns before posting anything when callback is null; otherwise the data goes out inside a
     * Runnable.
     */
    private static <T> void deliverSuccess(final T data, final Callback<T> callback) {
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
    
    
    /**
     * Follows the same null-callback rule as deliverSuccess. The ExError is passed on as received.
     */
    private static <T> void deliverError(final Context context, final ExError error, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
