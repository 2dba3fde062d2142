/*
 * Runs one Huawei in-app purchase of a consumable product, from checking the account environment
 * to reporting success or failure to the SDK's PayManager. Each step is started from the success
 * callback of the step before it: check the environment, look up the SDK product, settle
 * unconsumed purchases, read the store price and get an SDK order, launch the Huawei payment
 * screen, then validate and consume the result. The fields payConfig and sdkProductInfo are shared
 * by these steps, so later steps rely on earlier ones having filled them in. Every path ends
 * through showPayFailed or showPaySuccess, which hide the loading view and finish the activity.
 */
package com.ew.intl.huawei.game;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.bean.ThirdPayResult;
import com.ew.intl.bean.ApiRequest;
import com.ew.intl.data.DataManager;
import com.ew.intl.huawei.HuaWeiPayload;
import com.ew.intl.context.PayManager;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen-less activity that hosts the purchase flow; it is opened through navigate with a
 * PayConfig extra, and any Huawei screens it launches report back through onActivityResult.
 */
public class HwPayActivity extends BaseActivity {
    /**
     * Request code passed to the environment check's resolution (the Huawei login screen);
     * onActivityResult sends it to handlePayEnvResult.
     */
    private static final int REQUEST_HUAWEI_LOGIN = 3001;
    /**
     * Request code for the Huawei payment screen; onActivityResult sends its result to
     * handlePayResult.
     */
    private static final int REQUEST_PAY = 3002;
    /**
     * Key shared by the launch intent extra and the saved instance state, so the config is found
     * the same way on first start and on recreation.
     */
    private static final String EXTRA_PAY_CONFIG = "PayConfig";
    private static final String TAG = LogUtils.makeLogTag("HWPayActivity");
    private PayConfig payConfig;
    /**
     * Counts only re-login attempts after a 30101 purchase result; retryCheckPayEnv gives up once
     * the count passes 2.
     */
    private int retryCount = 0;
    /**
     * Set in validateAndStart and used only by checkUnconsumedPurchases; the other IAP calls get
     * their own client from Iap.getIapClient.
     */
    private IapClient iapClient;
    /**
     * Product chosen in checkProduct; the unconsumed-purchase, price, purchase-intent and payload
     * steps all read it, so it must be set before any of them runs.
     */
    private SdkProductInfo sdkProductInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is the only content; the visible UI is the loading view, dialogs
        // and the Huawei screens.
        setContentView(new FrameLayout(this));
        // Must run before validateAndStart, which fails at once when payConfig is null.
        readPayConfig(savedInstanceState);
        // Also runs when the activity is recreated, so the whole flow starts again from the
        // environment check.
        validateAndStart();
    }

    private void readPayConfig(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation the saved copy from onSaveInstanceState wins over the launch intent.
            payConfig = savedInstanceState.getParcelable(EXTRA_PAY_CONFIG);
        } else {
            payConfig = getIntent().getParcelableExtra(EXTRA_PAY_CONFIG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps payConfig across recreation; readPayConfig reads it back under the same key.
        outState.putParcelable(EXTRA_PAY_CONFIG, payConfig);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the config before any Huawei call: a missing config or an empty server ID ends the
     * flow with an error message, and only then is the IAP client created and the environment
     * check started.
     */
    private void validateAndStart() {
        if (payConfig == null) {
            final String message = getString("ew_error_param_wrong");
            showPayFailed(message);
            return;
        }

        final String serverId = payConfig.getServerId();
        if (TextUtils.isEmpty(serverId)) {
            final String message = getString("ew_server_id_null");
            showPayFailed(message);
            return;
        }

        // The client must exist before checkUnconsumedPurchases runs, because that method uses
        // this field.
        iapClient = Iap.getIapClient(this);
        startCheckPayEnv();
    }

    /**
     * Shows the loading view once for the first check; retries through retryCheckPayEnv call
     * checkPayEnv directly.
     */
    private void startCheckPayEnv() {
        showLoading();
        checkPayEnv(this);
    }

    /**
     * 检查当前账号是否支持华为支付
     * <p>检查结果:
     * <p>1. 华为账号未登录: 弹出华为账号登录页面, 提示用户登录
     * <p>1. 当前华为账号不支持华为支付: 弹窗提示用户
     * <p>1. 当前华为账号支持华为支付: 调用华为支付
     */
    private void checkPayEnv(Activity activity) {
        LogUtils.d(TAG, "checkPayEnv: 检查华为支付环境");
        // Asynchronous: the result arrives in one of the two listeners below, and each branch
        // either moves on to checkProduct or ends the flow through showPayFailed.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        // 检查成功
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                int returnCode = result.getReturnCode();

                // Only return code 0 continues; any other code ends the flow with the area message
                // and the code appended, e.g. 5 gives the message followed by "(5)".
                if (returnCode == 0) {
                    LogUtils.d(TAG, "checkPayEnv onSuccess: 当前地区支持华为IAP");
                    checkProduct();
                } else {
                    LogUtils.w(TAG, "checkPayEnv onSuccess: 返回码意义未知");
                    final String message = getString("ew_error_huawei_pay_area_not_support") + "(" + returnCode + ")";
                    showPayFailed(message);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();

                    // Logged as not signed in; if the status carries a resolution, it opens the
                    // login screen and the answer comes back as REQUEST_HUAWEI_LOGIN.
                    if (status.getStatusCode() == 60050) {
                        LogUtils.w(TAG, "checkPayEnv onFailure: 华为账号未登录");
                        if (status.hasResolution()) {
                            try {
                                // Started from the passed activity so that its onActivityResult
                                // receives the result.
                                status.startResolutionForResult(activity, REQUEST_HUAWEI_LOGIN);
                            } catch (Exception exception) {
                                LogUtils.w(TAG, "checkPayEnv onFailure: 调起华为登录失败: ", exception);
                                showPayFailed(getString("ew_error_huawei_login_fail"));
                            }
                        } else {
                            LogUtils.w(TAG, "checkPayEnv onFailure: 调起华为登录失败");
                            showPayFailed(getString("ew_error_huawei_login_fail"));
                        }
                    } else if (status.getStatusCode() == 60054) {
                        LogUtils.w(TAG, "checkPayEnv onFailure: 当前地区不支持华为IAP");
                        showPayFailed(getString("ew_error_huawei_pay_area_not_support"));
                    } else {
                        LogUtils.w(TAG, "checkPayEnv onFailure: 其它原因: " + status.getStatusMessage());
                        // Unrecognised IAP status codes reuse the area message, with the numeric
                        // code appended for support.
                        final String message = getString("ew_error_huawei_pay_area_not_support") + "(" + status.getStatusCode() + ")";
                        showPayFailed(message);
                    }
                } else {
                    LogUtils.w(TAG, "checkPayEnv onFailure: 其它异常: ", e);
                    // Exceptions that are not IapApiException have no status code, so the literal
                    // "(unknown)" is appended instead.
                    final String message = getString("ew_error_huawei_pay_area_not_support") + "(unknown)";
                    showPayFailed(message);
                }
            }
        });
    }

    /// **********************查询商品列表**********************

    private void checkProduct() {
        // Gets the SDK product list and picks the entry for this payment; with no match the flow
        // ends with the message for error code -3009, otherwise it goes on to the
        // unconsumed-purchase check.
        LogUtils.d(TAG, "checkProduct: 检查商品信息");
        HwPayManager.getProductList(this, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onSuccess(List<SdkProductInfo> result) {
                // Sets the shared sdkProductInfo field that all later steps read.
                sdkProductInfo = findHwProduct(payConfig, result);
                LogUtils.d(TAG, "checkProduct onSuccess: " + sdkProductInfo);
                if (sdkProductInfo == null) {
                    showPayFailed(ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3009));
                    return;
                }

                // A null continuation token asks for the owned purchases from the start of the
                // list.
                checkUnconsumedPurchases(null);
            }

            @Override
            public void onError(ExError error) {
                LogUtils.e(TAG, "onError() called with: error = [" + error.toString() + "]");
                showPayFailed(error.getMsg());
            }
        });
    }

    /// **********************查询消耗记录**********************

    private void checkUnconsumedPurchases(String continuationToken) {
        // Lists owned consumables that have not been consumed. Ones for other products are sent to
        // the server for validation without waiting for the outcome; one that matches the current
        // product must be validated successfully before the new order is placed.
        LogUtils.d(TAG, "checkConsumeRecord: 检查未消耗商品");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // Only consumables are queried, matching the price type used for the product lookup and
        // the purchase intent.
        ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        ownedPurchasesReq.setContinuationToken(continuationToken);
        Task<OwnedPurchasesResult> task = iapClient.obtainOwnedPurchases(ownedPurchasesReq);

        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                LogUtils.d(TAG, "checkConsumeRecord onSuccess: " + result);
                // 没有未消耗商品
                if (result == null) {
                    LogUtils.d(TAG, "没有未消耗商品: result is null");
                    fetchProductPriceAndOrder();
                }
                // 有未消耗商品
                else if (result.getInAppPurchaseDataList() != null && !result.getInAppPurchaseDataList().isEmpty()) {
                    LogUtils.w(TAG, "查询到未消耗商品");
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> signatureList = result.getInAppSignature();

                    // Holds the matching purchase found in the loop; if several match, the last
                    // one wins because each match overwrites these.
                    String signature = null;
                    InAppPurchaseData data = null;
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        // 解析IAP商品数据
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        // Signatures are read by the same index, so the signature list is expected
                        // to line up with the data list entry for entry.
                        String itemSignature = signatureList.get(i);

                        try {
                            final InAppPurchaseData iapData = new InAppPurchaseData(inAppPurchaseData);
                            LogUtils.w(TAG, "未消耗商品: " + inAppPurchaseData);

                            // 是同一个产品Id?
                            final String productId = iapData.getProductId();
                            final String targetProductId = sdkProductInfo.getRealProductId();
                            // Compares the store product ID of the purchase with the realProductId
                            // of the selected SDK product.
                            if (TextUtils.equals(productId, targetProductId)) {
                                // 目标支付商品, 循环结束后再请求消耗
                                LogUtils.w(TAG, "找到与当前支付商品一致的未消耗商品: " + inAppPurchaseData);
                                signature = itemSignature;
                                data = iapData;
                                // Skips the background validation below; the matching purchase is
                                // handled after the loop, where its outcome decides whether the
                                // flow goes on.
                                continue;
                            }

                            LogUtils.w(TAG, "找到非当前支付的未消耗商品, 请求后台消耗");
                            // Sent to the server without waiting for the result: success or
                            // failure is only logged, and the flow continues whatever the outcome.
                            HwPayManager.validatePurchase(SdkUtils.getContext(), iapData, itemSignature, new Callback<ThirdPayResult>() {
                                @Override
                                public void onSuccess(ThirdPayResult result) {
                                    if (result.isSuccess()) {
                                        LogUtils.w(TAG, "消耗成功: productId: %s", iapData.getProductId());
                                    } else {
                                        LogUtils.w(TAG, "消耗失败: productId: %s", iapData.getProductId());
                                    }
                                }

                                @Override
                                public void onError(ExError error) {
                                    LogUtils.w(TAG, "消耗失败: productId: %s, code: %d, msg: %s", iapData
                                            .getProductId(), error.getCode(), error.getMsg());
                                }
                            });

                        } catch (Exception exception) {
                            // A purchase whose data cannot be parsed is logged and skipped; the
                            // loop moves on to the next entry.
                            LogUtils.w(TAG, "checkConsumeRecord 创建消耗商品失败: ", exception);
                        }
                    }
                    // 找到当前商品的历史消耗记录, 请求后台消耗一次
                    if (data != null && !TextUtils.isEmpty(signature)) {
                        LogUtils.w(TAG, "请求消耗与当前支付商品一致的未消耗商品: " + data.getProductId());
                        // Unlike the validations in the loop, this one gates the flow: a failed
                        // result or an error ends the payment, and only success leads to a new
                        // order.
                        HwPayManager.validatePurchase(HwPayActivity.this, data, signature, new Callback<ThirdPayResult>() {
                            @Override
                            public void onSuccess(ThirdPayResult result) {
                                if (!result.isSuccess()) {
                                    LogUtils.w(TAG, "请求消耗与当前支付商品一致的未消耗商品 onSuccess: 消耗失败");
                                    showPayFailed(getString("ew_error_huawei_consume_fail"));
                                    return;
                                }

                                fetchProductPriceAndOrder();
                            }

                            @Override
                            public void onError(ExError error) {
                                LogUtils.w(TAG, "请求消耗与当前支付商品一致的未消耗商品失败: code: %d, msg: %s", error.getCode
                                        (), error.getMsg());
                                final String message = getString("ew_error_huawei_consume_fail") + "(" + error.getCode() + ": " + error.getMsg() + ")";
                                showPayFailed(message);
                            }
                        });
                    } else {
                        fetchProductPriceAndOrder();
                    }
                } else {
                    LogUtils.d(TAG, "没有未消耗商品");
                    fetchProductPriceAndOrder();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.w(TAG, "checkConsumeRecord onFailure: ", e);
                // A failed query ends the flow instead of placing an order, so an unchecked owned
                // purchase cannot block the new payment later.
                showPayFailed(getString("ew_error_huawei_query_record_fail"));
            }
        });
    }

    /// **********************查询商品价格**********************

    private void fetchProductPriceAndOrder() {
        // 判断商品是否存在
        List<String> productIdList = new ArrayList<>();
        // The request holds only one ID, so the first entry of any non-empty result is taken as
        // this product.
        productIdList.add(sdkProductInfo.getRealProductId());
        ProductInfoReq productInfoReq = new ProductInfoReq();
        productInfoReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        productInfoReq.setProductIds(productIdList);

        // Uses a fresh client from the activity, not the iapClient field.
        IapClient clnt = Iap.getIapClient(this);
        Task<ProductInfoResult> task = clnt.obtainProductInfo(productInfoReq);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                LogUtils.d(TAG, "getProductList onSuccess: " + result);
                // A null result, null list or empty list all mean the store does not know the
                // product, and the flow ends.
                if (result == null || result.getProductInfoList() == null || result.getProductInfoList().isEmpty()) {
                    showPayFailed(getString("ew_error_google_product_list_invalid"));
                    return;
                }

                ProductInfo productInfo = result.getProductInfoList().get(0);

                // 查询平台订单号
                LogUtils.d(TAG, "获取SDK订单号");
                // Converts the store's micro-unit price to a decimal string, e.g. 6990000 micros
                // times 0.000001 gives 6.99, and passes it with the store currency; the returned
                // ApiRequest carries the SDK order used in the payload.
                PayManager.startPay(SdkUtils.getContext(), payConfig, NumberUtil.multiply(String.valueOf(productInfo.getMicrosPrice()), "0.000001", 2).toString(), productInfo
                        .getCurrency(), 10, new Callback<ApiRequest>() {
                    @Override
                    public void onSuccess(ApiRequest apiRequest) {
                        LogUtils.d(TAG, "获取SDK订单号成功: " + apiRequest);
                        startHuaweiPurchase(apiRequest);
                    }

                    @Override
                    public void onError(ExError error) {
                        LogUtils.w(TAG, "获取SDK订单号失败: code: %d, msg: %s", error.getCode(), error.getMsg());
                        final String message = getString("ew_error_get_order_fail") + "(" + error.getCode() + ": " + error.getMsg() + ")";
                        showPayFailed(message);
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    LogUtils.w(TAG, "getProductList onFailure: IapApiException: code: " + returnCode + ", " +
                            "msg: " + apiException);
                } else {
                    LogUtils.w(TAG, "getProductList onFailure: 其它异常: ", e);
                }
                // Every failure of the price query ends with the same query-failed message; the
                // IAP status code is only logged.
                showPayFailed(getString("ew_error_huawei_query_record_fail"));
            }
        });
    }

    /// **********************华为支付**********************

    private void startHuaweiPurchase(ApiRequest apiRequest) {
        // Builds the purchase intent for the selected product with the JSON payload attached, then
        // opens the Huawei payment screen through the status resolution.
        LogUtils.d(TAG, "请求华为支付");
        PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
        purchaseIntentReq.setProductId(sdkProductInfo.getRealProductId());
        purchaseIntentReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        final HuaWeiPayload huaWeiPayload = createPayload(apiRequest);
        final String payload = huaWeiPayload.toJson();
        // The JSON from createPayload travels with the purchase as its developer payload.
        purchaseIntentReq.setDeveloperPayload(payload);
        IapClient iapClient = Iap.getIapClient(this);
        Task<PurchaseIntentResult> task = iapClient.createPurchaseIntent(purchaseIntentReq);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // A successful intent is only usable if it carries a resolution to open; otherwise
                // the flow ends with a launch error.
                if (status.hasResolution()) {
                    try {
                        LogUtils.d(TAG, "doPay onSuccess: 准备调起华为支付");
                        // The payment screen's outcome returns to onActivityResult as REQUEST_PAY
                        // and is handled by handlePayResult.
                        status.startResolutionForResult(HwPayActivity.this, REQUEST_PAY);
                        LogUtils.d(TAG, "doPay onSuccess: 成功调起华为支付");
                    } catch (Exception exception) {
                        LogUtils.w(TAG, "doPay onSuccess startResolutionForResult error: ", exception);
                        showPayFailed(getString("ew_error_huawei_launch_pay_fail"));
                    }
                } else {
                    LogUtils.w(TAG, "doPay onSuccess: hasResolution = false ");
                    showPayFailed(getString("ew_error_huawei_launch_pay_error"));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int status = apiException.getStatusCode();
                    LogUtils.w(TAG, "doPay onFailure: IAP异常: OrderStatusCode: " + status + ", error: ", e);
                    // These codes get the same messages as the matching cases in handlePayResult;
                    // any other code is shown with its number, e.g. "(IapApiException:60099)".
                    if (status == 60000) {
                        // 用户取消支付订单操作
                        showPayFailed(getString("ew_pay_canceled_title"));
                    } else if (status == 60051) {
                        // 有记录未消耗商品就不能再购买同类型商品
                        showPayFailed(getString("ew_pay_failed_title") + "(owned)");
                    } else {
                        showPayFailed(getString("ew_error_huawei_launch_pay_fail") + "(IapApiException:" + status + ")");
                    }
                } else {
                    LogUtils.w(TAG, "doPay onFailure: 其它异常: ", e);
                    showPayFailed(getString("ew_error_huawei_launch_pay_fail") + "\n(" + e.getLocalizedMessage() + ")");
                }
            }
        });
    }

    /**
     * Collects the identifiers that link this purchase to the game order, the SDK order, the
     * product and the user: the price and IDs come from sdkProductInfo, the game fields from
     * payConfig and the SDK order from the apiRequest just created.
     */
    private HuaWeiPayload createPayload(ApiRequest apiRequest) {
        HuaWeiPayload huaWeiPayload = new HuaWeiPayload();
        huaWeiPayload.setPrice(sdkProductInfo.getPrice());
        huaWeiPayload.setProductName(payConfig.getProductName());
        huaWeiPayload.setCpOrder(payConfig.getOrder());
        huaWeiPayload.setSdkOrder(apiRequest.getOrder());
        huaWeiPayload.setCurrency(payConfig.getCurrency());
        huaWeiPayload.setCpProductId(sdkProductInfo.getCpProductId());
        huaWeiPayload.setHwProductId(sdkProductInfo.getRealProductId());
        huaWeiPayload.setServerId(payConfig.getServerId());
        // Reads the user ID from the current user data held by DataManager.
        huaWeiPayload.setUserId(String.valueOf(DataManager.getInstance().getUserData(HwPayActivity.this).getUserId()));
        LogUtils.d(TAG, "createPayload: " + huaWeiPayload);
        return huaWeiPayload;
    }

    /**
     * Returns the first SDK product whose realProductId equals the productId in payConfig, or null
     * when the config is null, the list is null or empty, or nothing matches.
     */
    private SdkProductInfo findHwProduct(PayConfig payConfig, List<SdkProductInfo> products) {
        if (payConfig == null) {
            LogUtils.w(TAG, "getHwProduct: 商品信息为空");
            return null;
        }

        if (products == null || products.isEmpty()) {
            LogUtils.w(TAG, "getHwProduct: 商品列表为空");
            return null;
        }

        // The game's product ID is matched against realProductId, the same field later used as the
        // store product ID.
        final List<SdkProductInfo> productInfos = filterProductsById(payConfig.getProductId(), products);

        if (productInfos == null || productInfos.isEmpty()) {
            LogUtils.w(TAG, "getHwProduct: 商品列表中不存在该商品Id");
            return null;
        }

        SdkProductInfo targetProductInfo = productInfos.get(0);

        return targetProductInfo;
    }

    /**
     * Returns null for a null or empty input and otherwise a new list, which is empty when nothing
     * matches.
     */
    private List<SdkProductInfo> filterProductsById(String targetId, List<SdkProductInfo> products) {
        if (products == null || products.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> sdkProductInfoList = new ArrayList<>();
        for (SdkProductInfo item : products) {
            // Exact, case-sensitive match on the product ID.
            if (item.getRealProductId().equals(targetId)) {
                sdkProductInfoList.add(item);
            }
        }
        return sdkProductInfoList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the three handled here are ignored after the super call.
        switch (requestCode) {
            // Results with code 3000 go to HwManager; this activity starts no request with that
            // code itself.
            case 3000: {
                HwManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
            }
            break;
            case REQUEST_PAY: {
                handlePayResult(data);
            }
            break;
            case REQUEST_HUAWEI_LOGIN: {
                handlePayEnvResult(data);
            }
            break;
        }
    }

    /**
     * Parses the Huawei payment screen's result and picks the next step from its return code: 0
     * goes on to validation, 30101 to re-login, and every other code ends the flow with a message.
     */
    private void handlePayResult(Intent data) {
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
        LogUtils.d(TAG, "handlePayResult: code: " + purchaseResultInfo.getReturnCode());
        switch (purchaseResultInfo.getReturnCode()) {
            case 0:
                // 支付成功
                // 触发消耗
                validateAndFinishPay(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                break;
            case 60000:
                // 取消订单
                showPayFailed(getString("ew_pay_canceled_title"));
                break;
            case 60051:
                // 有记录未消耗商品就不能再购买同类型商品
                showPayFailed(getString("ew_pay_failed_title") + "(owned)");
                break;
            case 30101:
                // 华为账号切换, 提示用户登录当前切换到的华为账号
                reloginHuaweiAccount();
                break;
            default:
                // Unlisted codes end the flow with the code shown, e.g. "(Code: 60055)".
                showPayFailed(getString("ew_pay_failed_title") + "(Code: " + purchaseResultInfo.getReturnCode() + ")");
                break;
        }
    }

    /**
     * Logs in again through HwManager; success and failure both lead to retryCheckPayEnv, so the
     * retry limit is what bounds this loop.
     */
    private void reloginHuaweiAccount() {
        HwManager.getInstance().login(this, new Callback<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId result) {
                LogUtils.d(TAG, "handleHwAccountSwitchStatus: 华为账号重新登录成功");
                retryCheckPayEnv();
            }

            @Override
            public void onError(ExError error) {
                LogUtils.w(TAG, "handleHwAccountSwitchStatus: 华为账号重新登录失败: code: " + error.getCode() + ", msg: " + error.getMsg());
                retryCheckPayEnv();
            }
        });
    }

    /**
     * Trace: the first and second calls raise retryCount to 1 and 2 and rerun the environment
     * check; the third raises it to 3 and ends the flow with code 30101.
     */
    private void retryCheckPayEnv() {
        retryCount++;
        if (retryCount > 2) {
            showPayFailed(getString("ew_pay_failed_title") + "(Code: 30101)");
        } else {
            // Reruns the full flow from the environment check, including the product lookup and
            // the unconsumed-purchase check.
            checkPayEnv(this);
        }
    }

    /**
     * Parses the purchase data from the payment screen and has the server validate it; only a
     * successful result is reported to the game as a finished payment.
     */
    private void validateAndFinishPay(String purchaseData, String signature) {
        LogUtils.d(TAG, "华为支付成功: purchaseData: %s, signature: %s", purchaseData, signature);
        final InAppPurchaseData inAppPurchaseData;
        try {
            // Unparsable purchase data ends the flow before any server call, with the exception
            // message shown.
            inAppPurchaseData = new InAppPurchaseData(purchaseData);
        } catch (Exception exception) {
            LogUtils.w(TAG, "onHwPayFinished Exception: ", exception);
            showPayFailed(getString("ew_pay_failed_title") + "(Exception: " + exception.getLocalizedMessage() + ")");
            return;
        }

        // Validation is also the consume step, so a result that is not successful is shown as a
        // consume failure.
        HwPayManager.validatePurchase(this, inAppPurchaseData, signature, new Callback<ThirdPayResult>() {
            @Override
            public void onSuccess(ThirdPayResult result) {
                // 消耗失败
                if (!result.isSuccess()) {
                    LogUtils.w(TAG, "onHwPayFinished validateHwPay onSuccess: 消耗失败: purchaseData: %s, signature: %s", purchaseData,
                            signature);
                    showPayFailed(getString("ew_error_huawei_consume_fail"));
                    return;
                }

                // 消耗成功, 进入支付成功逻辑
                PayResult payResult = new PayResult();
                // Apart from the order ID, the result fields are copied from the game's PayConfig,
                // not from the store's product data.
                payResult.setPrice(payConfig.getPrice());
                payResult.setCurrency(payConfig.getCurrency());
                payResult.setCpOrder(payConfig.getOrder());
                // The Huawei order ID is stored in the field named googleOrder.
                payResult.setGoogleOrder(inAppPurchaseData.getOrderID());
                payResult.setProductId(payConfig.getProductId());
                payResult.setServerId(payConfig.getServerId());
                payResult.setServerName(payConfig.getServerName());
                payResult.setRoleId(payConfig.getRoleId());
                payResult.setRoleName(payConfig.getRoleName());
                payResult.setMark(payConfig.getMark());
                showPaySuccess(payResult);
            }

            @Override
            public void onError(ExError error) {
                LogUtils.w(TAG, "onHwPayFinished onError: code: %d, msg: %s", error.getCode(), error.getMsg());
                final String message = getString("ew_pay_failed_title") + "(" + error.getCode() + ": " + error.getMsg() + ")";
                showPayFailed(message);
            }
        });
    }

    /**
     * Handles the return from the Huawei login started by checkPayEnv: code 0 goes on to the
     * product check and every other outcome ends the flow.
     */
    private void handlePayEnvResult(Intent data) {
        if (data == null) {
            LogUtils.w(TAG, "检查华为支付环境结果: intent为空");
            showPayFailed(getString("ew_error_huawei_login_fail"));
            return;
        }

        // A missing extra defaults to 1, which falls to the last branch and shows the area message
        // with "(1)".
        int returnCode = data.getIntExtra("returnCode", 1);

        if (returnCode == 0) {
            LogUtils.d(TAG, "检查华为支付环境结果: 当前地区支持华为IAP");
            checkProduct();
        } else if (returnCode == 60000) {
            LogUtils.w(TAG, "检查华为支付环境结果: 取消登录");
            showPayFailed(getString("ew_pay_canceled_title"));
        } else if (returnCode == 60050) {
            LogUtils.w(TAG, "检查华为支付环境结果: 未登录");
            showPayFailed(getString("ew_error_huawei_login_fail"));
        } else {
            LogUtils.w(TAG, "检查华为支付环境结果: 返回码意义未知");
            final String message = getString("ew_error_huawei_pay_area_not_support") + "(" + returnCode + ")";
            showPayFailed(message);
        }
    }

    /**
     * Back is ignored so the flow cannot be left halfway; the activity closes only through the
     * failure or success handlers.
     */
    @Override
    public void onBackPressed() {
        // 禁用后退键
    }

    /**
     * Every failure goes through here with the same title, so only the message changes between
     * failure paths.
     */
    protected void showPayFailed(String message) {
        String title = getString("ew_pay_failed_title");
        showErrorDialog(title, message);
    }

    /**
     * Hides the loading view first; whether a dialog is shown depends on the SDK config, and
     * either way onPayFailed runs once, after the dialog is closed or at once.
     */
    protected void showErrorDialog(String title, final String message) {
        hideLoading();

        // Loaded on each call, so the dialog setting is read from the SDK config at the moment of
        // the failure.
        final boolean isShowDialog = SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog();

        if (isShowDialog) {
            showDialogWithButton(title, message, getString("ew_close"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onPayFailed(message);
                }
            });
        } else {
            onPayFailed(message);
        }
    }

    /**
     * Reports the failure message to PayManager before the activity closes.
     */
    private void onPayFailed(String message) {
        PayManager.sendPayEvent(getApplicationContext(), message);
        finishActivity();
    }

    /**
     * Like showErrorDialog, but the PayResult is handed to PayManager and the activity finished
     * only after the dialog is closed, or at once when dialogs are turned off.
     */
    private void showPaySuccess(final PayResult payResult) {
        hideLoading();

        final boolean isShowDialog = SdkConfigs.loadInstance(SdkUtils.getContext()).getShowPayTipsDialog();

        if (isShowDialog) {
            showDialogWithButton(getString("ew_pay_finished_title"), getString("ew_pay_finished"), getString("ew_close"), new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PayManager.handlePayResult(SdkUtils.getContext(), payResult);
                    finishActivity();
                }
            });
        } else {
            PayManager.handlePayResult(SdkUtils.getContext(), payResult);
            finishActivity();
        }
    }

    /**
     * Entry point: puts the PayConfig into the intent under the same key that readPayConfig reads,
     * then starts this activity through SdkUtils.
     */
    public static void navigate(Context context, PayConfig payConfig) {
        Intent intent = new Intent(context, HwPayActivity.class);
        intent.putExtra(EXTRA_PAY_CONFIG, payConfig);
        SdkUtils.startActivity(context, intent);
    }
}
