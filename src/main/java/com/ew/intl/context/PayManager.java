/*
 * Wraps two EwApi requests, fetching the product list and starting a payment, so that each result
 * reaches the caller's callback through SdkUtils.runOnUiThread. Each public method hands EwApi an
 * anonymous Callback. Its onSuccess and onError forward to the shared deliverSuccess and
 * deliverError helpers. A null caller callback is allowed, and the result is then dropped
 * silently. Besides its log tag the class keeps no state, so calls do not depend on one another.
 */
package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.ApiRequest;
import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.util.LogUtils;

import java.util.List;

public class PayManager {
    private static final String TAG = LogUtils.makeLogTag("PayManager");
    
    /**
     * 获取商品列表
     *
     * @param ctx      Context
     * @param callback 回调
     */
    public static void getProductList(final Context ctx, final Callback<List<SdkProductInfo>> callback) {
        LogUtils.d(TAG, "getProductList() called with: ctx = [" + ctx + "]");

        // The list EwApi returns is passed on unchanged, whether it is empty or full, with no
        // filtering or copying here.
        EwApi.getProductList(ctx, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onSuccess(List<SdkProductInfo> data) {
                deliverSuccess(data, callback);
            }
            
            @Override
            public void onError(ExError e) {
                deliverError(ctx, e, callback);
            }
        });
    }
    
    /**
     * 发起支付
     *
     * @param ctx        Context
     * @param payConfig  支付配置
     * @param realAmount 实际支付金额
     * @param realCurrency 支付货币
     * @param payType    支付类型
     * @param callback   回调
     */
    public static void startPay(final Context ctx, final PayConfig payConfig, final String realAmount, final String realCurrency, final int payType, final Callback<ApiRequest> callback) {
        // payConfig is logged through its own toString along with the real amount and currency;
        // payType is not part of the log line.
        LogUtils.d(TAG, "pay: %s, realAmount: %s, realCurrency: %s", payConfig, realAmount, realCurrency);

        
        // Amount and currency stay strings and go straight to EwApi.pay without parsing. The
        // ApiRequest returned on success goes to the caller as it is.
        EwApi.pay(ctx, payConfig, realAmount, realCurrency, payType, new Callback<ApiRequest>() {
            @Override
            public void onSuccess(ApiRequest apiRequest) {
                deliverSuccess(apiRequest, callback);
            }
            
            @Override
            public void onError(ExError e) {
                deliverError(ctx, e, callback);
            }
        });
    }
    
    /**
     * With a null callback nothing is posted. Otherwise the data is delivered inside a Runnable
     * handed to SdkUtils.runOnUiThread, not called directly from the EwApi callback.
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
     * Follows the same null rule as deliverSuccess. Only the ExError reaches the caller's onError.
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
    

    
    /**
     * 通知支付取消
     */
    public static void clearPayState(Context ctx) {
        // 通知支付取消
        SdkCore.getInstance().callbackPayCancel();
    }
    
    /**
     * 通知支付失败
     *
     * @param ctx  Context
     * @param json 字符串参数
     */
    public static void sendPayEvent(Context ctx, String json) {
        // 通知支付失败
        SdkCore.getInstance().callbackPayFailed(json);
    }
    
    /**
     * 处理支付结果
     *
     * @param ctx       Context
     * @param payResult 支付结果
     */
    public static void handlePayResult(Context ctx, PayResult payResult) {
        // 通知支付成功
        SdkCore.getInstance().callbackPaySuccess(payResult);
    }
}
