/*
 * Handles in-app purchase steps for the game: querying store product details into the SDK's sku
 * type, fetching the product catalog from the SDK backend, and verifying a completed purchase with
 * the SDK server. queryHuaweiProductList answers through its callback on empty input, on success
 * and on failure, and it gives an empty list on empty input and on failure. validatePurchase sends
 * the purchase token and the parsed developer payload to the server, and it records analytics only
 * when the server reports success.
 */
package com.ew.intl.huawei.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ew.intl.api.EwApi;
import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.bean.ThirdPayResult;
import com.ew.intl.context.AnalyticsManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.huawei.HuaWeiPayload;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.LogUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Lazily created singleton, although getProductList and validatePurchase are static and need no
 * instance.
 */
public class HwPayManager {
    private static final String TAG = LogUtils.makeLogTag("HwPayManager");
    private static volatile HwPayManager instance;

    private HwPayManager() {
    }

    public static HwPayManager getInstance() {
        if (instance == null) {
            synchronized (HwPayManager.class) {
                if (instance == null) {
                    instance = new HwPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询华为产品详情
     */
    public void queryHuaweiProductList(Activity activity, List<String> productIdList, final SimpleCallback<List<EwSkuDetails>> callback) {
        Log.d(TAG, "queryHuaweiProductList: ");
        // The same list object is handed back on every path, so the caller gets an empty list
        // rather than null when nothing is found.
        final ArrayList<EwSkuDetails> skuList = new ArrayList<>();
        if (CollectionUtils.isEmpty(productIdList)) {
            LogUtils.w(TAG, "productIdList is empty");
            if (callback != null) {
                callback.callback(skuList);
            }
            return;
        }
        ProductInfoReq req = new ProductInfoReq();
        // Requests price type 0. Each result's own price type is converted to a string and becomes
        // the sku type.
        req.setPriceType(0);
        List<String> productIds = productIdList;
        req.setProductIds(productIds);

        Iap.getIapClient(activity).obtainProductInfo(req)
                .addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        LogUtils.d(TAG, "getProductList onSuccess: " + result);
                        List<ProductInfo> list = result.getProductInfoList();
                        for (ProductInfo productInfo : list) {
                            String productId = productInfo.getProductId();
                            String productType = String.valueOf(productInfo.getPriceType());
                            String productPrice = productInfo.getPrice();
                            String productPriceCurrencyCode = productInfo.getCurrency();
                            // The display price is the symbol that Currency gives for the store's
                            // currency code in the default locale, followed by the store's raw
                            // price string.
                            String productPriceFormat = Currency.getInstance(productInfo.getCurrency()).getSymbol() + productInfo.getPrice();
                            String productTitle = productInfo.getProductName();
                            long productPriceMicros = productInfo.getMicrosPrice();
                            String productDescription = productInfo.getProductDesc();
                            EwSkuDetails sku = new EwSkuDetails(productId, productType, productPrice,
                                    productPriceCurrencyCode, productPriceFormat, productTitle,
                                    productDescription, productPriceMicros);
                            skuList.add(sku);
                            LogUtils.d(TAG, "onProductDetailsResponse: found: " + productInfo);
                        }
                        if (callback != null) {
                            callback.callback(skuList);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The status code is only logged. The caller gets no error, just the list,
                        // which is empty at this point.
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            int returnCode = apiException.getStatusCode();
                            LogUtils.w(TAG, "getProductList onFailure: IapApiException: code: " + returnCode + ", msg: " + apiException);

                        } else {
                            LogUtils.w(TAG, "getProductList onFailure: 其它异常: ", e);
                        }

                        if (callback != null) {
                            callback.callback(skuList);
                        }
                    }
                });
    }


    /**
     * Static pass-through to the SDK catalog request. The callback must be non-null, because both
     * branches call it without a check.
     */
    public static void getProductList(Context ctx, final Callback<List<SdkProductInfo>> callback) {
        LogUtils.d(TAG, "getProductList() called with: ctx = [" + ctx + "]");
        EwApi.getProductCatalog(ctx, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onSuccess(List<SdkProductInfo> productInfos) {
                callback.onSuccess(productInfos);
            }

            @Override
            public void onError(ExError ex) {
                callback.onError(ex);
            }
        });
    }

    static void validatePurchase(Context ctx, final InAppPurchaseData inApp, String cpTransactionId, final Callback<ThirdPayResult> payCallback) {
        // The developer payload stored with the purchase is parsed back from JSON. It is then sent
        // for server verification together with the purchase token and the game's transaction id.
        HuaWeiPayload developerPayload = HuaWeiPayload.fromJson(inApp.getDeveloperPayload());

        EwApi.verifyHuaweiPay(ctx, inApp.getPurchaseToken(), developerPayload, cpTransactionId, new Callback<ThirdPayResult>() {
            @Override
            public void onSuccess(ThirdPayResult result) {
                LogUtils.d(TAG, "validateHwPay onSuccess: result: " + result);
                // A response that arrives but reports failure still goes to onSuccess, so callers
                // must check isSuccess themselves. Only verified purchases are counted in
                // analytics, with the store order id added.
                if (result.isSuccess()) {
                    AnalyticsManager.onPurchaseSuccess(SdkUtils.getContext(), result.getPrice(), result.getCurrency(), result.getCpProductId(), result.getThirdProductId(), result.getSdkOrder(), inApp.getOrderID());
                } else {
                    LogUtils.w(TAG, "validateHwPay validate fail: " + result + ", order: " + result.getSdkOrder());
                }
                if (payCallback != null) {
                    payCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(ExError ex) {
                // Request errors are passed to onError unchanged, and no analytics event is
                // recorded.
                LogUtils.w(TAG, "validateHwPay onError: " + ex);
                if (payCallback != null) {
                    payCallback.onError(ex);
                }
            }
        });
    }


}
