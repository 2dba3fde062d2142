/*
 * Entry point for Google purchases. Product queries and payment requests are forwarded to
 * GooglePayClient, and record validation opens GooglePayRecordValidateActivity. It also keeps a
 * static, lazily created map from product ID to SdkProductInfo. The private helpers pick a product
 * out of a list by ID or price, and post callback results to the UI thread.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayManager {

    private static final String TAG = Logger.makeLogTag("GooglePayManager");

    /**
     * Shared by every caller for the life of the process; it stays null until getProductInfoMap
     * first creates it.
     */
    private static Map<String, SdkProductInfo> productInfoMap;

    /**
     * Callers fill and read the returned map directly, so entries added anywhere are visible to
     * getProductInfo.
     */
    public static Map<String, SdkProductInfo> getProductInfoMap() {
        if (productInfoMap == null) {
            productInfoMap = new HashMap<>();
        }
        return productInfoMap;
    }

    /**
     * A null or empty ID returns null without touching the map; an unknown ID also returns null.
     */
    private static SdkProductInfo getProductInfo(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        return getProductInfoMap().get(productId);
    }

    public static void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        Logger.d(TAG, "queryGoogleProductList: activity: " + activity + ", productIdList: " + productIdList + ", callback: "
                + callback);
        GooglePayClient.queryGoogleProductList(activity, productIdList, callback);
    }

    /**
     * Payment goes through GooglePayClient.requestPreRegistrationReward with the same config and
     * callback.
     */
    public static void pay(Activity activity, PayConfig payConfig, Callback<Void> callback) {
        GooglePayClient.requestPreRegistrationReward(activity, payConfig, callback);
    }

    public static void openRecordValidate(Context context, UserData userData) {
        GooglePayRecordValidateActivity.navigate(context, userData);
    }

    /**
     * Returns the first match in list order. For example, if two entries both have the config's
     * real product ID, the earlier one is used. Null is returned, with a warning, for a null
     * config, an empty list or no match.
     */
    private static SdkProductInfo findGooglePayInfo(Context context, PayConfig config, List<SdkProductInfo> productInfoList) {
        if (config == null) {
            Logger.w(TAG, "getGooglePayInfo: 商品信息为空");
            return null;
        }
        if (productInfoList == null || productInfoList.isEmpty()) {
            Logger.w(TAG, "getGooglePayInfo: 商品列表为空");
            return null;
        }

        List<SdkProductInfo> productInfos = filterProductsById(config.getProductId(), productInfoList);

        // filterProductsById returns an empty list, not null, when nothing matches, so the
        // emptiness check is what catches a missing product.
        if (productInfos == null || productInfos.isEmpty()) {
            Logger.w(TAG, "getGooglePayInfo: 商品列表中不存在该商品Id");
            return null;
        }
        return productInfos.get(0);
    }

    private static List<SdkProductInfo> filterProductsById(String productId, List<SdkProductInfo> productInfoList) {
        if (productInfoList == null || productInfoList.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> filterProducts = new ArrayList<>();
        for (SdkProductInfo productInfo : productInfoList) {
            // Matches on getRealProductId. If the config's product ID is null, equals returns
            // false for every entry and the result is empty.
            if (productInfo.getRealProductId().equals(productId)) {
                filterProducts.add(productInfo);
            }
        }
        return filterProducts;
    }

    /**
     * Prices are compared as exact strings, so "0.99" and "0.990" do not match. An empty price
     * returns null instead of an empty list.
     */
    private static List<SdkProductInfo> filterProductsByPrice(String price, List<SdkProductInfo> productInfoList) {
        if (TextUtils.isEmpty(price) || productInfoList == null || productInfoList.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> filterProducts = new ArrayList<>();
        for (SdkProductInfo productInfo : productInfoList) {
            if (productInfo.getPrice().equals(price)) {
                filterProducts.add(productInfo);
            }
        }
        return filterProducts;
    }

    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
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
     * The error message is filled in on the UI thread, just before delivery, and only when it is
     * empty. It is looked up from ErrorCodes by the error's code, and the passed ExError object
     * itself is changed.
     */
    private static <T> void notifyError(final Context context, final ExError error, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                error.setMsg(StringUtils.isEmpty(error.getMsg()) ? ErrorCodes.getErrorMessage(context, error.getCode()) : error.getMsg());
                callback.onError(error);
            }
        });
    }

}
