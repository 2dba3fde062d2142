/*
 * Runs OneStore in-app purchases through the gaa PurchaseClient. checkRecords and doPay both
 * connect and query existing purchases. Unacknowledged purchases whose payload uid matches the
 * logged-in user are sent to the server for validation and consumption. doPay then looks up the
 * product details, asks PayManager for a server order and launches the store purchase with a JSON
 * developer payload. The purchase arrives in onPurchasesUpdated and is validated with retries. The
 * fields payConfig, resultCallback, isPayFlow, isConnected and retryCount hold the current flow's
 * state. Results go out through fail or succeed, which both end the connection and null the
 * client. The static queryProductList builds its own short-lived client for SKU lookups.
 */
package com.ew.intl.onestore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.ApiRequest;
import com.ew.intl.bean.OneStorePayResult;
import com.ew.intl.context.AnalyticsManager;
import com.ew.intl.context.PayManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.NumberUtil;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.IapResultListener;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesListener;
import com.gaa.sdk.iap.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OneStorePayClient implements PurchasesUpdatedListener {

    private static final String TAG = LogUtils.makeLogTag("OneStorePayClient");
    /**
     * retryCount is incremented before the "< MAX_RETRY_COUNT" test, so a purchase is validated at
     * most three times. Failures 1 and 2 (count 1 and 2) schedule a retry; failure 3 (count 3)
     * gives up.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private final Activity activity;
    /**
     * A single background thread. Retried handlePurchase calls run on this thread, not on the
     * thread that delivered the first result.
     */
    private final ScheduledExecutorService retryScheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Built with the public key from the manifest meta-data EW_ONE_STORE_KEY and with this object
     * as purchase listener. endConnection sets it to null.
     */
    private PurchaseClient purchaseClient;

    private PayConfig payConfig;
    private Callback<PayResult> resultCallback;

    /**
     * true for doPay and false for checkRecords. It decides whether a failed setup or query leads
     * to the login or install flows, and whether a matching unconsumed purchase is treated as the
     * product being bought.
     */
    private boolean isPayFlow;
    /**
     * Set true when setup succeeds and false when the service disconnects. runWhenConnected uses
     * it to decide whether a new connection is needed first.
     */
    private boolean isConnected = false;
    private int retryCount;

    public OneStorePayClient(Activity activity) {
        this.activity = activity;
        purchaseClient = PurchaseClient.newBuilder(this.activity)
                .setBase64PublicKey(ManifestUtils.getMetaData(this.activity, "EW_ONE_STORE_KEY"))
                .setListener(this)
                .build();
        this.isConnected = false;
    }

    /**
     * Reconciliation only. With isPayFlow false, a successful query ends in succeed(null), and a
     * failed setup or query ends in error -200003.
     */
    public void checkRecords(Callback<PayResult> callback) {
        LogUtils.debug(TAG, "checkRecords: callback: " + callback);
        resultCallback = callback;
        isPayFlow = false;

        startConnection(new Runnable() {
            @Override
            public void run() {
                checkUnConsumedPurchases();
            }
        });
    }

    /**
     * Config and callback are stored before connecting because every later asynchronous step reads
     * payConfig and reports to resultCallback.
     */
    public void doPay(PayConfig config, Callback<PayResult> callback) {
        LogUtils.debug(TAG, "doPay: config: " + config + ", callback: " + callback);
        payConfig = config;
        resultCallback = callback;
        isPayFlow = true;

        startConnection(new Runnable() {
            @Override
            public void run() {
                checkUnConsumedPurchases();
            }
        });
    }

    /**
     * 查询所有购买记录，并处理其中未消耗的记录
     */
    private void checkUnConsumedPurchases() {
        // In the pay flow, a failed query or an empty list skips cleanup and goes straight to the
        // product lookup. Outside the pay flow, a failure is reported, and any successful result,
        // even an empty one, goes to handleUnConsumedPurchases.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                purchaseClient.queryPurchasesAsync("all", new PurchasesListener() {
                    @Override
                    public void onPurchasesResponse(IapResult iapResult, List<PurchaseData> list) {
                        LogUtils.debug(TAG, "checkUnConsumeProducts: iapResult: " + iapResult + ", list: " + list);
                        if (!iapResult.isSuccess()) {
                            LogUtils.warning(TAG, "checkUnConsumeProducts: err: code: " + iapResult.getResponseCode() + ", msg: " + iapResult.getMessage());
                            if (isPayFlow) {
                                checkProductDetails();
                            } else {
                                handlePurchaseError(iapResult);
                            }
                        } else {
                            if (isPayFlow && CollectionUtils.isEmpty(list)) {
                                checkProductDetails();
                            } else {
                                handleUnConsumedPurchases(list);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps only unacknowledged purchases whose payload uid equals the logged-in user; a missing
     * or unreadable payload gives uid 0 and is skipped. Example in the pay flow for product P: A
     * (this user, P, unacknowledged) becomes target. B (another uid) is ignored. C (this user, Q,
     * unacknowledged) goes to otherProducts. C is sent for consumption without waiting, A is
     * validated, and the purchase of P proceeds. If several purchases match P, the last one wins.
     */
    private void handleUnConsumedPurchases(final List<PurchaseData> list) {
        LogUtils.debug(TAG, "handleUnConsumeProducts: list: " + list);
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                PurchaseData target = null;
                List<PurchaseData> otherProducts = new ArrayList<>();
                for (PurchaseData item : list) {
                    DeveloperPayload developerPayload = DeveloperPayload.parse(item.getDeveloperPayload());
                    if (isCurrentUser(developerPayload.getUserId())
                            && !item.isAcknowledged()) {

                        // The isPayFlow check comes first, so payConfig is not read in
                        // checkRecords, where it may never have been set.
                        if (isPayFlow && TextUtils.equals(payConfig.getProductId(), item.getProductId())) {
                            // 同一商品的未消耗记录
                            LogUtils.debug(TAG, "handleUnConsumeProducts found same sku target: " + item);
                            target = item;
                        } else {
                            LogUtils.debug(TAG, "handleUnConsumeProducts: found: " + item);
                            // These consumptions are started with no callback, and the code below
                            // does not wait for them.
                            otherProducts.add(item);
                        }
                    }
                }

                // 非同一商品的未消耗记录优先处理
                consumePurchases(otherProducts);

                // 同一商品的未消耗记录仅在支付流程中处理
                if (isPayFlow) {
                    // With no leftover purchase of this product, buying starts at once. Otherwise
                    // the leftover is validated and consumed first.
                    if (target == null) {
                        checkProductDetails();
                    } else {
                        consumePurchase(target);
                    }
                } else {
                    // checkRecords reports success with a null result whatever the consumption
                    // requests later return.
                    succeed(null);
                }
            }
        });
    }

    private void consumePurchase(PurchaseData target) {
        LogUtils.debug(TAG, "consumeTarget: target: " + target);
        // A validation result, even an unsuccessful one, leads on to buying. Only a request error
        // from the server call stops the pay flow.
        validateAndConsume(target, new Callback<OneStorePayResult>() {
            @Override
            public void onSuccess(OneStorePayResult result) {
                handleResult(result);
            }

            private void handleResult(OneStorePayResult result) {
                // 即便校验失败，依然可以继续购买流程
                checkProductDetails();
            }

            @Override
            public void onError(ExError error) {
                fail(error);
            }
        });
    }

    /**
     * Checks isAcknowledged itself, so it also filters lists that handleUnConsumedPurchases did
     * not build. Results are only logged and sent to analytics because no callback is passed.
     */
    protected void consumePurchases(List<PurchaseData> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (PurchaseData item : list) {
            if (!item.isAcknowledged()) {
                validateAndConsume(item, null);
            }
        }
    }

    private void validateAndConsume(final PurchaseData target, final Callback<OneStorePayResult> callback) {
        // The order comes from the payload written by createPayload. Without a payload it is "",
        // while the product id and purchase token always come from the store record.
        DeveloperPayload developerPayload = DeveloperPayload.parse(target.getDeveloperPayload());
        String order = developerPayload.getOrder();
        final String itemId = target.getProductId();
        OneStoreManager.getInstance().requestServerData(itemId, order, target.getPurchaseToken(), false, new Callback<OneStorePayResult>() {
            @Override
            public void onSuccess(OneStorePayResult result) {
                handleValidateResult(result);
            }

            private void handleValidateResult(OneStorePayResult result) {
                LogUtils.debug(TAG, "requestServerValidateAndConsumeAsync onSuccess: result: " + result);

                // 校验成功后上传校验结果中的数据给分析平台
                if (result.isSuccess()) {
                    // Analytics gets the server's price, currency and product ids, the SDK order
                    // and the store's own order id. This happens only when the server accepts the
                    // purchase.
                    AnalyticsManager.onPurchaseSuccess(SdkUtils.getContext(),
                            result.getPrice(), result.getCurrency(),
                            result.getCpProductId(), result.getOneStoreProductId(),
                            result.getSdkOrder(), target.getOrderId());

                } else {
                    LogUtils.warning(TAG, "requestServerValidateAndConsumeAsync validate fail: " + target + ", order: " + result.getSdkOrder());
                }
                // callback may be null (from consumePurchases). Otherwise it gets the result
                // whether or not validation passed; only transport errors go to onError.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ExError error) {
                LogUtils.warning(TAG, "requestServerValidateAndConsumeAsync onError: " + error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Uid 0 never matches, even if the logged-in user's id were 0, because parse uses 0 for an
     * absent payload.
     */
    private boolean isCurrentUser(long userId) {
        if (userId == 0) {
            return false;
        }
        return userId == DataManager.getInstance().getUserData(SdkUtils.getContext()).getUserId();
    }

    /**
     * Stamps the purchase with the user logged in at launch time and the server order.
     * handleUnConsumedPurchases and validateAndConsume read it back through
     * DeveloperPayload.parse. If JSON building fails, the payload is "".
     */
    private String createPayload(String orderStr) {
        long userId = DataManager.getInstance().getUserData(SdkUtils.getContext()).getUserId();
        DeveloperPayload developerPayload = new DeveloperPayload(userId, orderStr);
        String payloadStr = developerPayload.toJsonStr();
        LogUtils.debug(TAG, "createPayload: " + payloadStr);
        return payloadStr;
    }

    /**
     * Combines the server's validation data (price, currency, and the SDK order stored as
     * googleOrder) with the caller's payConfig. It needs payConfig, so it is only used in the pay
     * flow.
     */
    private PayResult createPayResult(OneStorePayResult oneStorePayResult) {
        PayResult result = new PayResult();
        result.setPrice(oneStorePayResult.getPrice());
        result.setCurrency(oneStorePayResult.getCurrency());
        result.setCpOrder(payConfig.getOrder());
        result.setGoogleOrder(oneStorePayResult.getSdkOrder());
        result.setProductId(payConfig.getProductId());
        result.setServerId(payConfig.getServerId());
        result.setServerName(payConfig.getServerName());
        result.setRoleId(payConfig.getRoleId());
        result.setRoleName(payConfig.getRoleName());
        result.setMark(payConfig.getMark());

        LogUtils.debug(TAG, "createPayResult: " + result);
        return result;
    }

    /**
     * Queries only payConfig's product. An empty list or a list without that exact id fails with
     * -200001 and the product id. A failed query fails with -200000 and a localized message from
     * getErrorMessage.
     */
    private void checkProductDetails() {
        LogUtils.debug(TAG, "checkProduct: " + payConfig.getProductId());

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                List<String> productIdList = new ArrayList<>();
                productIdList.add(payConfig.getProductId());

                ProductDetailsParams detailsParams = ProductDetailsParams.newBuilder()
                        .setProductIdList(productIdList)
                        .setProductType("all")
                        .build();

                purchaseClient.queryProductDetailsAsync(detailsParams, new ProductDetailsListener() {
                    @Override
                    public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> list) {
                        LogUtils.debug(TAG, "onProductDetailsResponse: iapResult: " + iapResult + ", list: " + list);

                        if (iapResult.isSuccess()) {
                            if (CollectionUtils.isEmpty(list)) {
                                fail(ExError.createError(-200001, payConfig.getProductId()));
                            } else {
                                ProductDetail productDetail = null;
                                // The first entry with an equal product id is used; other returned
                                // products are ignored.
                                for (ProductDetail item : list) {
                                    if (TextUtils.equals(payConfig.getProductId(), item.getProductId())) {
                                        productDetail = item;
                                        break;
                                    }
                                }
                                if (productDetail == null) {
                                    fail(ExError.createError(-200001, payConfig.getProductId()));
                                } else {
                                    requestOrder(productDetail);
                                }
                            }
                        } else {
                            LogUtils.warning(TAG, "queryProductDetailsAsync fail: " + iapResult);
                            fail(new ExError(-200000, getErrorMessage(iapResult)));
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the store's price and currency code to the server to create an order. The loading
     * indicator is hidden on both outcomes before moving on.
     */
    private void requestOrder(final ProductDetail productDetail) {
        LogUtils.debug(TAG, "getOrder: target: " + productDetail);
        showLoading();
        PayManager.startPay(SdkUtils.getContext(), payConfig,
                productDetail.getPrice(),
                productDetail.getPriceCurrencyCode(),
                12,
                new Callback<ApiRequest>() {
                    @Override
                    public void onSuccess(ApiRequest request) {
                        hideLoading();
                        // The server's order goes into the developer payload, tying the store
                        // purchase to that order.
                        launchPurchaseFlow(productDetail.getProductId(), productDetail.getType(), request.getOrder());
                    }

                    @Override
                    public void onError(ExError error) {
                        hideLoading();
                        fail(error);
                    }
                });
    }

    /**
     * Runs inside runWhenConnected, so a dropped connection is re-established before launching.
     * The outcome comes back in onPurchasesUpdated, not here.
     */
    private void launchPurchaseFlow(final String productId, final String productType, final String order) {
        LogUtils.debug(TAG, "launchPurchaseFlow: productId: " + productId + ", productType: " + productType + ", order: " + order);
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .setDeveloperPayload(createPayload(order))
                        .setProductName("")
                        .build();

                purchaseClient.launchPurchaseFlow(activity, purchaseFlowParams);
            }
        });
    }

    /**
     * Called by PurchaseClient for flows started by launchPurchaseFlow, so payConfig is set. On
     * success it picks the purchase of payConfig's product; a failure goes to handlePurchaseError.
     */
    @Override
    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases) {
        if (iapResult.isSuccess()) {
            LogUtils.debug(TAG, "onPurchasesUpdated success: iapResult: " + iapResult + ", list: " + purchases);
            if (CollectionUtils.isEmpty(purchases)) {
                // An empty purchase list and a list without the requested product both give
                // -200002.
                fail(ExError.createError(-200002, String.valueOf(-200002)));
            } else {
                PurchaseData target = null;
                for (PurchaseData item : purchases) {
                    if (TextUtils.equals(item.getProductId(), payConfig.getProductId())) {
                        target = item;
                        break;
                    }
                }
                if (target == null) {
                    fail(ExError.createError(-200002, String.valueOf(-200002)));
                } else {
                    handlePurchase(target);
                }
            }
        } else {
            LogUtils.warning(TAG, "onPurchasesUpdated fail: iapResult: " + iapResult + ", list: " + purchases);
            handlePurchaseError(iapResult);
        }
    }

    /*
    一次支付订单的流程，可以参考下述步骤
    1. 查询所有购买记录[所有用户]，并消耗未消耗的购买记录（消耗操作仅针对上述记录中payload包含的uid，与当前登录角色一致时的消耗记录）
    2. 如果未查询到需要处理的购买记录，则继续后续的支付流程，否则处理上述记录第3步的处理
    3. 如果查询到的购买记录(未消耗)中包含本次支付商品且payload含本角色，则先从服务器校验+消耗交易，再继续支付流程
    4. 如果2中未进行任何购买记录处理，则开始支付流程
    5. 如果查询购买记录失败，则直接开始支付流程
     */
    private void handlePurchase(final PurchaseData target) {
        // Each attempt shows the loading indicator and hides it when the server answers. The
        // target purchase is kept, so a retry resends the same token.
        LogUtils.debug(TAG, "onPurchaseSuccess: target: " + target);
        showLoading();
        validateAndConsume(target, new Callback<OneStorePayResult>() {
            @Override
            public void onSuccess(OneStorePayResult result) {
                handleValidation(result);
            }

            private void handleValidation(OneStorePayResult result) {
                hideLoading();
                if (result.isSuccess()) {
                    // 消耗或校验成功，返回支付结果
                    succeed(createPayResult(result));
                } else {
                    // Example: an unsuccessful result raises retryCount from 0 to 1, and 1 < 3, so
                    // handlePurchase runs again after 2 seconds on retryScheduler.
                    retryCount++;
                    if (retryCount < MAX_RETRY_COUNT) {
                        LogUtils.warning(TAG, "第%d次校验失败, 准备重试", retryCount);
                        retryScheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                handlePurchase(target);
                            }
                        }, 2L, TimeUnit.SECONDS);
                    } else {
                        LogUtils.warning(TAG, "第%d次校验失败, 不再重试", retryCount);
                        // The message is null here, so fail fills it from ErrorCodes for -200005.
                        failWithCode(-200005);
                    }
                }
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // Request errors and unsuccessful results share one retryCount. For example,
                // error, then unsuccessful result, then error ends on the third failure with that
                // last server error.
                retryCount++;
                if (retryCount < MAX_RETRY_COUNT) {
                    LogUtils.warning(TAG, "第%d次请求校验失败, 准备重试", retryCount);
                    retryScheduler.schedule(new Runnable() {
                        @Override
                        public void run() {
                            handlePurchase(target);
                        }
                    }, 2L, TimeUnit.SECONDS);
                } else {
                    LogUtils.warning(TAG, "第%d次请求校验失败, 不再重试", retryCount);
                    fail(error);
                }
            }
        });
    }

    /**
     * Each call registers a new listener. On success the continuation runs inside the setup
     * callback. On failure it is dropped, and the error goes through handlePurchaseError after 300
     * ms; in the pay flow, codes 10 and 11 can lead to login or install.
     */
    private void startConnection(final Runnable onConnected) {
        LogUtils.debug(TAG, "startConnection");
        purchaseClient.startConnection(new PurchaseClientStateListener() {

            @Override
            public void onSetupFinished(final IapResult iapResult) {
                LogUtils.debug(TAG, "onSetupFinished: " + iapResult);
                if (iapResult.isSuccess()) {
                    isConnected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                } else {
                    // 连接失败时延迟处理错误
                    SdkUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later through SdkUtils.runDelayed, so handlePurchaseError does
                            // not run inside the setup callback itself.
                            handlePurchaseError(iapResult);
                        }
                    }, 300L);
                }
            }

            @Override
            public void onServiceDisconnected() {
                LogUtils.warning(TAG, "onServiceDisconnected");
                // Only the flag changes. The next runWhenConnected call reconnects before running
                // its work.
                isConnected = false;
            }
        });
    }

    /**
     * Trusts the isConnected flag. When it is false, the work runs only after a new setup
     * succeeds.
     */
    protected void runWhenConnected(Runnable runnable) {
        if (isConnected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * Calling it a second time does nothing, since the client is already null.
     */
    public void endConnection() {
        LogUtils.debug(TAG, "endConnection");

        if (purchaseClient != null) {
            purchaseClient.endConnection();
            // Dropping the client means this instance holds no store connection after a flow has
            // ended.
            purchaseClient = null;
        }
    }

    /**
     * Outside the pay flow, every error becomes -200003 with the raw code and message. In the pay
     * flow, code 10 runs the login flow, 11 runs the update-or-install flow, and any other code
     * fails with -200004.
     */
    private void handlePurchaseError(IapResult iapResult) {
        // 未登录或者未安装OneStore, 触发安装或登录流程
        final int responseCode = iapResult.getResponseCode();
        if (!isPayFlow) {
            fail(new ExError(-200003, "code: " + responseCode + ", msg: " + iapResult.getMessage()));
        } else {
            if (responseCode == 10) {
                launchLoginFlow();
            } else if (responseCode == 11) {
                launchUpdateFlow();
            } else {
                fail(new ExError(-200004, getErrorMessage(iapResult)));
            }
        }
    }

    /**
     * On success it goes back to checkUnConsumedPurchases with isPayFlow unchanged, so an
     * interrupted payment picks up from the purchase check. On failure it gives -200004.
     */
    private void launchLoginFlow() {
        purchaseClient.launchLoginFlowAsync(activity, new IapResultListener() {
            @Override
            public void onResponse(IapResult iapResult) {
                if (!iapResult.isSuccess()) {
                    fail(new ExError(-200004, getErrorMessage(iapResult)));
                } else {
                    // 完成登陆流程后，再尝试查询购买记录
                    runWhenConnected(new Runnable() {
                        @Override
                        public void run() {
                            // Wrapped in runWhenConnected because the earlier setup may have
                            // failed and left the flag false.
                            checkUnConsumedPurchases();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same resumption as launchLoginFlow: success goes back to the purchase check, and failure
     * gives -200004.
     */
    private void launchUpdateFlow() {
        purchaseClient.launchUpdateOrInstallFlow(activity, new IapResultListener() {
            @Override
            public void onResponse(IapResult iapResult) {
                if (!iapResult.isSuccess()) {
                    fail(new ExError(-200004, getErrorMessage(iapResult)));
                } else {
                    // 完成更新或安装流程后，再尝试查询购买记录
                    runWhenConnected(new Runnable() {
                        @Override
                        public void run() {
                            checkUnConsumedPurchases();
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses the activity's own loader when it is a BaseActivity, otherwise the shared
     * LoadingManager. Each call is paired with hideLoading on every outcome.
     */
    private void showLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        } else {
            LoadingManager.getInstance().show(activity);
        }
    }

    private void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else {
            LoadingManager.getInstance().hide();
        }
    }

    /**
     * Code 1 selects the "ew_pay_canceled" string and any other code selects "ew_pay_failed". Both
     * receive "code: message", such as "1: <store message>".
     */
    private String getErrorMessage(IapResult iapResult) {
        int code = iapResult.getResponseCode();
        return code == 1
                ? ResourceUtil.getString(getContext(), "ew_pay_canceled", code + ": " + iapResult.getMessage())
                : ResourceUtil.getString(getContext(), "ew_pay_failed", code + ": " + iapResult.getMessage());
    }

    private void failWithCode(int code) {
        fail(new ExError(code, null));
    }

    private void fail(final ExError error) {
        // 立即终止连接
        endConnection();
        if (resultCallback != null) {
            // An empty message is replaced by the text for the error's code, and the given ExError
            // object is changed in place.
            error.setMsg(StringUtils.isEmpty(error.getMsg()) ? ErrorCodes.getErrorMessage(SdkUtils.getContext(), error.getCode()) : error.getMsg());
            resultCallback.onError(error);
        }
    }

    /**
     * result is null when called from checkRecords. The connection ends before the callback runs.
     */
    private void succeed(final PayResult result) {
        // 立即终止连接
        endConnection();

        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }

    private Context getContext() {
        return SdkUtils.getContext();
    }

    /**
     * Static and separate from any instance's flow state. It uses its own client with a no-op
     * purchase listener. An empty id list returns an empty list at once without connecting.
     * Otherwise the callback gets the details found, or an empty list on failure. The exception is
     * setup codes 10 and 11, where handleSetupError runs a store flow and the callback is not
     * called.
     */
    static void queryProductList(final Activity activity, final List<String> productIdList, final SimpleCallback<List<EwSkuDetails>> callback) {
        final List<EwSkuDetails> skuList = new ArrayList<>();
        if (CollectionUtils.isEmpty(productIdList)) {
            LogUtils.warning(TAG, "productIdList is empty");
            if (callback != null) {
                callback.callback(skuList);
            }
            return;
        }

        // A separate client, so this query neither uses nor closes the purchaseClient of a running
        // pay flow.
        final PurchaseClient client = PurchaseClient.newBuilder(activity)
                .setBase64PublicKey(ManifestUtils.getMetaData(activity, "EW_ONE_STORE_KEY"))
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> list) {

                    }
                })
                .build();

        client.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult iapResult) {
                LogUtils.debug(TAG, "queryProductList onSetupFinished: " + iapResult);
                if (!iapResult.isSuccess()) {
                    LogUtils.warning(TAG, "queryProductList onSetupFinished fail: " + iapResult);
                    // Only these two codes have a store flow that can clear them; any other setup
                    // failure returns the empty list.
                    if (iapResult.getResponseCode() == 11
                            || iapResult.getResponseCode() == 10) {
                        handleSetupError(activity, client, iapResult, callback);
                    } else {
                        if (callback != null) {
                            callback.callback(skuList);
                        }
                        client.endConnection();
                    }
                } else {
                    // Copied so the request holds its own list, apart from the caller's.
                    List<String> productIdListSafe = new ArrayList<>(productIdList);
                    ProductDetailsParams detailsParams = ProductDetailsParams.newBuilder()
                            .setProductIdList(productIdListSafe)
                            .setProductType("all")
                            .build();
                    client.queryProductDetailsAsync(detailsParams, new ProductDetailsListener() {
                        @Override
                        public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> list) {
                            if (iapResult.isSuccess() && !CollectionUtils.isEmpty(list)) {
                                for (ProductDetail item : list) {
                                    String productId = item.getProductId();
                                    String productType = item.getType();
                                    String price = item.getPrice();
                                    String priceCurrencyCode = item.getPriceCurrencyCode();
                                    // The symbol comes from java.util.Currency for the ISO code in
                                    // the default locale. For example, "USD" and "0.99" give
                                    // "$0.99" under a US locale.
                                    String priceText = Currency.getInstance(item.getPriceCurrencyCode()).getSymbol() + item.getPrice();
                                    String title = item.getTitle();
                                    String description = "";
                                    long priceAmountMicros = NumberUtil.microsToLong(item.getPriceAmountMicros());

                                    EwSkuDetails details = new EwSkuDetails(productId, productType, price, priceCurrencyCode, priceText, title, description, priceAmountMicros);
                                    skuList.add(details);

                                    LogUtils.debug(TAG, "onProductDetailsResponse: found: " + item);
                                }

                                if (callback != null) {
                                    callback.callback(skuList);
                                }
                                // Each result path ends the client after calling back, so the
                                // connection lasts only for this one query.
                                client.endConnection();
                            } else {
                                LogUtils.warning(TAG, "onProductDetailsResponse query fail: "
                                        + (iapResult.isSuccess() ? "no product found" : iapResult.getMessage())
                                );
                                if (callback != null) {
                                    callback.callback(skuList);
                                }
                                client.endConnection();
                            }
                        }
                    });
                }
            }

            // Ignored because the client is ended right after the single query.
            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    /**
     * Called only for codes 10 and 11. It ends the client once the store flow answers, whatever
     * the outcome, without querying products again.
     */
    private static void handleSetupError(final Activity activity,
                                                final PurchaseClient client,
                                                final IapResult iapResult,
                                                final SimpleCallback<List<EwSkuDetails>> callback) {
        if (iapResult.getResponseCode() == 10) {
            client.launchLoginFlowAsync(activity, new IapResultListener() {
                @Override
                public void onResponse(IapResult iapResult) {
                    LogUtils.debug(TAG, "queryProductList launchLoginFlowAsync: " + iapResult);
                    client.endConnection();
                }
            });

        } else if (iapResult.getResponseCode() == 11) {
            client.launchUpdateOrInstallFlow(activity, new IapResultListener() {
                @Override
                public void onResponse(IapResult iapResult) {
                    LogUtils.debug(TAG, "queryProductList launchUpdateOrInstallFlow: " + iapResult);
                    client.endConnection();
                }
            });
        }
    }

}
