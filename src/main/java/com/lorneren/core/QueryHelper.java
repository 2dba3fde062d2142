/*
 * Wraps two SDK API requests, a product-detail query and a payment request, and relays each result
 * to a typed callback on the UI thread. The API callbacks deliver untyped objects, so each success
 * casts to the expected type before forwarding, and a null callback drops the result.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.ResponseCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.PaymentInfo;
import com.lorneren.bean.ProductDetail2;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.util.StringUtils;

import java.util.List;
import java.util.Map;

public class QueryHelper {

    public static void queryProductList(final Context context, List<String> productIds, final ResponseCallback<Map<String, ProductDetail2>> callback) {
        // Product ids are sent as one comma-joined string, so a list of a and b becomes "a,b".
        SdkApi.queryProducts(context, StringUtils.join(",", productIds), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The raw Map cast is unchecked: entries are assumed to be String to
                // ProductDetail2 and only fail when used.
                handleProductMap((Map) o);
            }

            public void handleProductMap(Map<String,ProductDetail2> map) {
                notifyOnUiThread(map, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyErrorOnUiThread(context, error, callback);
            }
        });
    }

    public static void queryPayConfig(final Context context, PayConfig config, final ResponseCallback<PaymentInfo> callback) {
        // The request goes through SdkApi.pay, and its PaymentInfo result is what the callback
        // receives.
        SdkApi.pay(context, config, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handlePaymentInfo((PaymentInfo) o);
            }

            public void handlePaymentInfo(PaymentInfo paymentInfo) {
                notifyOnUiThread(paymentInfo, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyErrorOnUiThread(context, error, callback);
            }
        });
    }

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
     * Failures are posted to the UI thread like successes, so callers see both outcomes on the
     * same thread.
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
