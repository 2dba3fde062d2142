/*
 * Wraps two account calls on SdkApi, channel login and reporting of collected info, and passes
 * each result to the caller's callback on the UI thread. Each call hands SdkApi a raw callback
 * whose success value is cast to the expected type. Login also rejects a null user or one without
 * an open id, turning it into an error before the caller sees it. Shared helpers drop the result
 * when the callback is null and otherwise dispatch through SdkUtils.runOnUiThread.
 */
package com.lorneren.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.api.ResponseCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.InnerUserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResourceUtils;

/**
 * 用户帐号管理
 */
public class UserManager {

    public static void loginWithChannel(final Context context, ChannelUserInfo channelUserInfo, final ResponseCallback<InnerUserData> callback) {
        SdkApi.login(context, channelUserInfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                onLoginData((InnerUserData) o);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyError(context, error, callback);
            }

            public void onLoginData(InnerUserData innerUserData) {
                // A successful response with a null body or an empty open id is reported as error
                // 10002 with the localized super_error_param_wrong message, so onSuccess callers
                // always get a non-empty open id.
                if (innerUserData == null || TextUtils.isEmpty(innerUserData.getOpenId())) {
                    ErrorInfo errorInfo = new ErrorInfo(10002, ResourceUtils.getString(context, "super_error_param_wrong"));
                    notifyError(context, errorInfo, callback);
                } else {
                    notifySuccess(innerUserData, callback);
                }
            }
        });

    }

    /**
     * 上报采集数据
     */
    public static void collectUserInfo(final Context context, CollectInfo collectInfo, final ResponseCallback<Void> callback) {
        SdkApi.collectEvent(context, collectInfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The caller learns only that collection finished; the success value is passed on
                // cast to Void.
                onCollectDone((Void) o);
            }

            public void onCollectDone(Void voidValue) {
                notifySuccess(voidValue, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyError(context, error, callback);
            }
        });

    }


    /**
     * Dispatches through runOnUiThread, inline when already on the main thread and posted
     * otherwise. A null callback discards the result.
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

    /**
     * Failures from SdkApi and from the local open-id check both arrive here, and the ErrorInfo
     * reaches the callback unchanged.
     */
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
