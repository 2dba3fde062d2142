/*
 * Lazily creates a single shared entry point for this payment channel. The constructor probes once
 * whether the IAP class named in CLASS_NAME can be loaded, and every public action checks the
 * resulting flag. pay and openRecordValidation launch the matching activities. queryProductList
 * hands off to SkuQueryHelper on the main thread, and requestServerData forwards a purchase
 * receipt to EwApi.confirmOrder.
 */
package com.ew.intl.onestore;

import android.app.Activity;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.OneStorePayResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.PayManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.LogUtils;

import java.util.List;

public class OneStoreManager {
    private static final String TAG = LogUtils.makeLogTag("OneStoreManager");
    /**
     * The presence of this class at runtime is the only thing that decides whether the channel is
     * available.
     */
    private final static String CLASS_NAME = "com.gaa.sdk.iap.PurchaseClientImpl";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OneStoreManager instance;

    private boolean available;

    private OneStoreManager() {
        // Catching Throwable also covers linkage errors, not only ClassNotFoundException. The flag
        // is set once here and never changes afterwards.
        try {
            Class.forName(CLASS_NAME);
            available = true;
        } catch (Throwable ignored) {
            available = false;
        }
    }

    public static OneStoreManager getInstance() {
        if (instance == null) {
            synchronized (OneStoreManager.class) {
                if (instance == null) {
                    instance = new OneStoreManager();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return available;
    }

    public void openRecordValidation(UserData userData) {
        // When the channel is unavailable this returns without launching anything.
        if (!isAvailable()) return;
        OneStoreRecordValidateActivity.navigate(SdkUtils.getContext(), userData);
    }

    public void pay(final Activity activity, final PayConfig payConfig) {
        // Sends a failure event with a fixed message, so a pay attempt still gets an outcome even
        // when the plugin is absent.
        if (!isAvailable()) {
            PayManager.sendPayEvent(SdkUtils.getContext(), "IAP PLUG UNAVAILABLE");
            return;
        }
        OneStoreActivity.navigate(activity, payConfig);
    }

    /**
     * 请求服务器，并将结果回调给 callback
     *
     * @param callback 请求收到回复后的回调
     */
    void requestServerData(String receipt, String signature, String orderData, boolean consume, final Callback<OneStorePayResult> callback) {
        // The caller's callback may be null: both paths check for it before forwarding. The
        // consume flag is passed through unchanged.
        EwApi.confirmOrder(SdkUtils.getContext(), receipt, signature, orderData, consume, new Callback<OneStorePayResult>() {
            @Override
            public void onSuccess(OneStorePayResult data) {
                notifySuccess(data);
            }

            public void notifySuccess(OneStorePayResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ExError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void queryProductList(final Activity activity, final List<String> products, final SimpleCallback<List<EwSkuDetails>> productListCallback) {
        LogUtils.d(TAG, "queryProductList: activity: " + activity + ", productIdList: " + products + ", callback: " + productListCallback);
        // An unavailable channel answers with null rather than an empty list, so callers must
        // handle null.
        if (!isAvailable()) {
            if (productListCallback != null) {
                productListCallback.callback(null);
            }
            return;
        }
        // This ensures SkuQueryHelper is always called on the main thread. It runs directly when
        // already there and is posted to the UI thread otherwise.
        if (AppInfoUtil.isMainThread()) {
            SkuQueryHelper.querySkuDetails(activity, products, productListCallback);
        } else {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SkuQueryHelper.querySkuDetails(activity, products, productListCallback);
                }
            });
        }
    }
}
