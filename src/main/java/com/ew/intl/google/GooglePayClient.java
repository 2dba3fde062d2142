/*
 * Drives in-app purchases through the Play Billing library and reconciles them with the SDK's
 * server. An instance runs one payment. startPay stores the config and listener and connects;
 * setup then re-submits old file records and works through the current user's unconsumed purchases
 * one at a time. Next it queries the configured product, has PayManager create an SDK order, and
 * launches the billing flow with the user id and that order attached. The purchase comes back in
 * onPurchasesUpdated, where the server verifies it and it is consumed; success and failure reports
 * end the client before reaching PayListener2. The static helpers each build a short-lived
 * BillingClient of their own: one lists product details, one settles all pending purchases, and
 * one claims a pre-registration reward, showing its errors in a dialog.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.ApiRequest;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.GooglePayResult;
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
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Google 支付客户端
 */
public class GooglePayClient implements
    BillingClientStateListener,
    PurchasesUpdatedListener {

  private static final String TAG = LogUtils.makeLogTag("GooglePayClient");

  /**
   * Used as the context for the billing client, as the host of launchBillingFlow and for error
   * strings, so it must stay valid until the purchase result arrives.
   */
  private final BaseActivity activity;
  /**
   * Built once per instance with this object as the purchase listener. notifySuccess and
   * notifyFailure both end it, so each report closes this client.
   */
  private final BillingClient billingClient;
  /**
   * Stays false until the billing service disconnects. After that, any later
   * onBillingSetupFinished returns at once, so the unconsumed-record pass and the product query
   * run only from the first setup.
   */
  private boolean connected;

  /**
   * Both are set by startPay before connecting and read by every asynchronous step that follows.
   * queryCurrentProduct, onPurchasesUpdated and buildPayResult dereference payConfig without a
   * null check.
   */
  private PayConfig payConfig;
  private PayListener2 payListener;

  public GooglePayClient(BaseActivity activity) {
    this.activity = activity;
    billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(this)
        .build();
  }

  /**
   * The config and listener must be stored before startConnection, because the setup callback can
   * start the chain that reads them. The connection result arrives in onBillingSetupFinished.
   */
  public void startPay(PayConfig payConfig,
      GooglePayClient.PayListener2 listener) {
    LogUtils.d(TAG, "pay: config: " + payConfig + ", GooglePayListener: " + listener);
    this.payConfig = payConfig;
    this.payListener = listener;
    billingClient.startConnection(this);
  }

  /**
   * A failed setup ends the run with code -3002 and a message built from the response code. A
   * successful setup submits old file records and then queries unconsumed purchases. That query
   * always leads on to queryCurrentProduct unless something fails along the way.
   */
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    if (connected) {
      // 不需要重复执行
      LogUtils.w(TAG, "断开连接后重连, 不处理");
      return;
    }

    if (!isResultOk(billingResult)) {
      LogUtils.w(
          TAG,
          "onBillingSetupFinished: 初始化失败: response=%d, msg=",
          billingResult.getResponseCode(),
          billingResult.getDebugMessage()
      );
      notifyFailure(
          new ExError(
              -3002,
              getErrorMessage(activity, billingResult.getResponseCode())
          )
      );
    } else {
      // 先检查旧数据上报
      checkOldVersionRecords(activity);
      // 检查是否有未消费记录
      queryUnconsumedPurchases();
    }
  }

  /**
   * 检查老版本的发货失败的本地记录文件
   */
  private static void checkOldVersionRecords(BaseActivity activity) {
    // Reads locally saved records and passes them to the validator with no callback. Nothing here
    // waits for or reacts to that upload, and an empty or null list returns before any call is
    // made.
    List<GooglePayInfo> list = GooglePayRecordValidator.getRecordsFromFiles();
    if (CollectionUtils.isEmpty(list)) {
      return;
    }

    LogUtils.d(TAG, "checkOldVersionRecords found records: " + list);
    GooglePayRecordValidator.validateGooglePay(activity, list, true, null);
  }

  /**
   * 检查是否有未消费产品
   */
  private void queryUnconsumedPurchases() {
    // Lists INAPP purchases the store still holds. A failed query and an empty result are both
    // logged and treated as nothing pending, so a broken query never blocks the new purchase. A
    // non-empty list goes to consumeRecords, which ends in queryCurrentProduct too.
    LogUtils.d(TAG, "checkUnConsumeProducts");
    billingClient.queryPurchasesAsync(
        BillingClient.SkuType.INAPP,
        new PurchasesResponseListener() {
          @Override
          public void onQueryPurchasesResponse(BillingResult billingResult,
              List<Purchase> list) {

            if (!isResultOk(billingResult)) {
              LogUtils.w(
                  TAG,
                  "onQueryInventoryFinished: 查询失败: response=%d, msg=%s",
                  billingResult.getResponseCode(),
                  billingResult.getDebugMessage()
              );
              // 继续后续流程
              queryCurrentProduct();
              return;
            }
            if (CollectionUtils.isEmpty(list)) {
              // 继续后续流程
              queryCurrentProduct();
              return;
            }

            consumeRecords(list);
          }
        }
    );
  }

  /**
   * Works through the list one entry per call and recurses from inside each callback, so only one
   * validate-and-consume is in flight at a time. Other users' purchases are skipped, and errors do
   * not stop the loop. Example: for [A owned by another user, B owned by the current user], A is
   * skipped, B is validated and consumed, and the now empty list calls queryCurrentProduct.
   */
  private void consumeRecords(List<Purchase> list) {
    LogUtils.d(TAG, "consumeRecords: list: " + list);

    if (CollectionUtils.isEmpty(list)) {
      // 继续后续流程
      queryCurrentProduct();
      return;
    }

    // Removing the head shrinks the caller's list in place, so the list must be mutable. It also
    // means the list is empty by the time the loop hands over to queryCurrentProduct.
    Purchase single = list.remove(0);
    if (!isCurrentUserPurchase(single)) {
      // 不是当前用户的支付记录
      LogUtils.d(TAG, "not current user, skip : " + single);
      consumeRecords(list);
    } else {
      LogUtils.w(TAG, "found unconsumed record: " + single);
      validateAndConsume(billingClient, single, null, new Callback<PurchaseResult>() {
        @Override
        public void onSuccess(PurchaseResult result) {
          LogUtils.d(TAG, "validateSinglePurchaseAndConsume success: " + result);
          consumeRecords(list);
        }

        @Override
        public void onError(ExError exError) {
          LogUtils.w(TAG, "validateSinglePurchaseAndConsume error: " + exError);
          consumeRecords(list);
        }
      });
    }
  }

  /**
   * 判断是否是预注册到货的凭证
   */
  public static boolean isPreRegPurchase(Purchase purchase) {
    // Looks only at the first product id, with "" used when there is none. Example: "gems.prereg"
    // gives true, while a purchase with no SKUs gives "" and so false, as does a null purchase.
    if (purchase == null) {
      return false;
    }

    // 都是单个的产品id
    String productId = CollectionUtils.getOrDefault(purchase.getSkus(), 0, "");
    return productId.endsWith(".prereg");
  }

  /**
   * 判断是当前用户的凭证
   */
  private boolean isCurrentUserPurchase(Purchase purchase) {
    if (purchase.getAccountIdentifiers() == null ||
        StringUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
      // 没有这个字段的记录不做区分
      return true;
    }

    // 比较一下是否相等
    return TextUtils.equals(purchase.getAccountIdentifiers().getObfuscatedAccountId(), getObfuscatedAccountId());
  }

  /**
   * 验证凭证并进行consume
   */
  private static void validateAndConsume(
      final BillingClient billingClient,
      final Purchase purchase,
      String order,
      Callback<PurchaseResult> resultCallback) {

    // The server check runs first and the purchase is consumed only after it answers. A
    // pre-registration product that the server does not accept is reported as neither validated
    // nor consumed, so it stays in later purchase queries. Any other purchase is consumed whatever
    // the server's verdict, and that verdict rides along as validateSuccess. A server error is
    // passed straight on, and the purchase is not consumed.
    LogUtils.d(TAG, "validateSinglePurchaseAndConsume: purchase: " + purchase);
    GooglePayInfo orderInfo = buildOrderBean(
        purchase,
        order
    );

    // 先向后端验证是否有效
    GooglePayRecordValidator.validatePurchase(orderInfo, new Callback<GooglePayResult>() {
      @Override
      public void onSuccess(GooglePayResult payResult) {
        // 判断是否是预注册商品
        if (isPreRegPurchase(purchase) && !payResult.isSuccess()) {
          // 预注册商品服务器暂不能验证时，不消耗，直接回调
          LogUtils.w(
              TAG,
              "validateSinglePurchaseAndConsume skip un-handle pre-registration product: " + purchase
          );
          // Leaving the token unconsumed keeps the purchase in later queryPurchasesAsync results.
          // requestPreRegistrationReward can then still find it.
          if (resultCallback != null) {
            resultCallback.onSuccess(new PurchaseResult(
                purchase,
                false, // validate success
                false // consume success
            ));
          }
          return;
        }


        // 调用Google的消耗接口
        consumePurchase(
            billingClient,
            purchase,
            payResult.isSuccess(),
            resultCallback
        );
      }

      @Override
      public void onError(ExError exError) {
        if (resultCallback != null) {
          resultCallback.onError(exError);
        }
      }
    });
  }

  public static GooglePayInfo buildOrderBean(Purchase purchase, String order) {
    GooglePayInfo orderInfo = new GooglePayInfo();
    orderInfo.setToken(purchase.getPurchaseToken());
    orderInfo.setGoogleProductId(CollectionUtils.getOrDefault(purchase.getSkus(), 0, ""));
    orderInfo.setOriginalJson(purchase.getOriginalJson());
    orderInfo.setSignature(purchase.getSignature());
    orderInfo.setGoogleOrder(purchase.getOrderId());

    // obfuscatedProfileId用于透传订单号，老版本的透传字段做兼容处理
    if (TextUtils.isEmpty(order)) {
      String obfuscatedProfileId = getObfuscatedProfileId(purchase);
      if (StringUtils.isEmpty(obfuscatedProfileId)) {
        GooglePayInfo oldPayInfo = GooglePayInfo.fromJson(purchase.getDeveloperPayload());
        if (oldPayInfo != null) {
          orderInfo.setOrder(oldPayInfo.getOrder());
        }
      } else {
        orderInfo.setOrder(obfuscatedProfileId);
      }
    } else {
      orderInfo.setOrder(order);
    }

    return orderInfo;
  }

  /**
   * Consumes by purchase token. The static signature lets the recovery and pre-registration
   * helpers reuse it with their own clients, which is also why the error message takes the global
   * SDK context instead of an activity. On success the server verdict is passed through unchanged
   * with consume marked true; on failure the result is code -3005.
   */
  private static void consumePurchase(
      final BillingClient billingClient,
      final Purchase purchase,
      final boolean validateSuccess,
      Callback<PurchaseResult> resultCallback) {

    LogUtils.d(TAG, "consumePurchase: purchase: " + purchase + ", validateSuccess: " + validateSuccess);
    ConsumeParams.Builder consumeParams =
        ConsumeParams.newBuilder();
    consumeParams.setPurchaseToken(purchase.getPurchaseToken());
    billingClient.consumeAsync(
        consumeParams.build(),
        new ConsumeResponseListener() {
          @Override
          public void onConsumeResponse(
              BillingResult billingResult,
              String purchaseToken) {
            if (isResultOk(billingResult)) {
              // 消耗成功：直接按完结处理
              LogUtils.d(TAG, "consumePurchase: success: " + purchase);
              if (resultCallback != null) {
                resultCallback.onSuccess(new PurchaseResult(
                    purchase,
                    validateSuccess,
                    true // consume success
                ));
              }
            } else {
              LogUtils.w(TAG, "consumePurchase: fail:" +
                  " code: " + billingResult.getResponseCode() +
                  ", msg: " + billingResult.getDebugMessage() +
                  ", purchase: " + purchase);
              if (resultCallback != null) {
                resultCallback.onError(new ExError(
                    -3005,
                    getErrorMessage(SdkUtils.getContext(), billingResult.getResponseCode())
                ));
              }
            }
          }
        }
    );
  }

  /**
   * Asks for details of the single configured product id. A failed query gives -3004, an empty
   * result gives -200001 carrying the product id, and a result without an exact id match gives
   * -3004. Only a matched product moves on to generateSdkOrder.
   */
  private void queryCurrentProduct() {
    LogUtils.d(TAG, "queryCurrentProduct: " + payConfig.getProductId());
    List<String> skuList = new ArrayList<>();
    skuList.add(payConfig.getProductId());
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
        .setSkusList(skuList)
        .setType(BillingClient.SkuType.INAPP);
    final SkuDetailsParams queryRequest = params.build();

    billingClient.querySkuDetailsAsync(queryRequest, new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        if (!isResultOk(billingResult)) {
          LogUtils.w(
              TAG,
              "queryCurrentProduct: 查询失败: product=%s, response=%d, msg=%s",
              payConfig.getProductId(),
              billingResult.getResponseCode(),
              billingResult.getDebugMessage()
          );
          notifyFailure(
              new ExError(
                  -3004,
                  getErrorMessage(activity, billingResult.getResponseCode())
              )
          );
          return;
        }

        if (CollectionUtils.isEmpty(skuDetails)) {
          LogUtils.w(
              TAG,
              "queryCurrentProduct: 查询不到商品: product=%s",
              payConfig.getProductId()
          );
          notifyFailure(ExError.createError(
              -200001,
              payConfig.getProductId()
          ));
          return;
        }

        // 找到指定的商品
        SkuDetails skuDetail = null;
        // The loop does not break, so if the store returned the same id twice, the last match
        // wins.
        for (SkuDetails s : skuDetails) {
          if (s.getSku().equals(payConfig.getProductId())) {
            skuDetail = s;
          }
        }
        if (skuDetail == null ) {
          // 没有这个商品id
          LogUtils.w(
              TAG,
              "queryCurrentProduct: 查询失败: 没有该商品: %s",
              payConfig.getProductId()
          );
          notifyFailure(ExError.createError(-3004));
          return;
        }

        // 找到了这个商品
        LogUtils.d(TAG, "onSkuDetailsResponse: product found: " + skuDetail);
        generateSdkOrder(skuDetail);
      }
    });
  }

  /**
   * Creates the SDK order from the store's own price and currency, so the server sees what the
   * user will be charged. Only a successful order reaches startGooglePay, where its order number
   * becomes the profile id. PayManager errors are reported unchanged.
   */
  private void generateSdkOrder(final SkuDetails skuDetail) {
    LogUtils.d(TAG, "generateSdkOrder: skuDetails: " + skuDetail);

    // micros 换算为保留两位小数的价格
    String price = NumberUtil.divide(
        String.valueOf(skuDetail.getPriceAmountMicros()), "1000000",
        2).toString();

    PayManager.startPay(
        SdkUtils.getContext(),
        payConfig,
        price,
        skuDetail.getPriceCurrencyCode(),
        4,
        new Callback<ApiRequest>() {
          @Override
          public void onSuccess(ApiRequest apiRequest) {
            startGooglePay(skuDetail, apiRequest.getOrder());
          }

          @Override
          public void onError(ExError exError) {
            notifyFailure(exError);
          }
        }
    );
  }


  private void startGooglePay(SkuDetails skuDetail, String order){
    LogUtils.d(TAG, "startGooglePay: sku: " + skuDetail.getSku() + ", order: " + order);
    // 通知支付开始
    notifyPayStart();

    // 开始调用支付
    BillingFlowParams.Builder buylParams = BillingFlowParams.newBuilder()
        .setSkuDetails(skuDetail)
        // 当前用户id
        .setObfuscatedAccountId(getObfuscatedAccountId())
        // 透传SDK订单号
        .setObfuscatedProfileId(order);

    // The returned result is only logged. The purchase outcome is delivered through
    // onPurchasesUpdated.
    BillingResult billingResult = billingClient.launchBillingFlow(activity, buylParams.build());
    LogUtils.d(
        TAG,
        "billingResult: product=%s, response=%d, msg=%s",
        payConfig.getProductId(),
        billingResult.getResponseCode(),
        billingResult.getDebugMessage()
    );
  }

  /**
   * onPayEnd fires first on every path. A non-OK result maps ITEM_ALREADY_OWNED to -3007 and
   * anything else to -3006; a user cancel gets the canceled message from getErrorMessage. An OK
   * result with no purchases gives -3012, and one without the configured product gives -3013. The
   * matched purchase is validated and consumed with no explicit order, so its order comes from the
   * profile id set in startGooglePay.
   */
  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // 通知支付结束
    notifyPayEnd();

    // 判断是否购买成功
    if (!isResultOk(billingResult)) {
      int responseCode = billingResult.getResponseCode();
      LogUtils.w(
          TAG,
          "onIabPurchaseFinished: 购买失败: product=%s, response=%d, msg=%s",
          list,
          responseCode,
          billingResult.getDebugMessage()
      );
      if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
        // 购买失败，已拥有该商品
        notifyFailure(
            new ExError(
                -3007,
                getErrorMessage(activity, billingResult.getResponseCode())
            )
        );
      } else {
        notifyFailure(
            new ExError(
                -3006,
                getErrorMessage(activity, billingResult.getResponseCode())
            )
        );
      }
      return;
    }

    LogUtils.d(
        TAG,
        "onIabPurchaseFinished: 购买成功,准备消耗该商品: %s",
        list
    );

    // 可能有多个
    if (list == null || list.isEmpty()) {
      // 没有结果返回
      notifyFailure(
          ExError.createError(-3012)
      );
      return;
    }

    // The purchase state is only logged, and the choice goes by first product id alone. With no
    // break in the loop, the last matching entry is the one used.
    Purchase purchase = null;
    for (Purchase p : list) {
      LogUtils.d(TAG, "handelAllPurchase: found: %s, purchaseState: %s", p, describePurchaseState(p.getPurchaseState()));
      String productId = CollectionUtils.getOrDefault(p.getSkus(), 0, "");
      if (TextUtils.equals(productId, payConfig.getProductId())) {
        purchase = p;
      }
    }
    if (purchase == null) {
      // 没有指定商品ID
      notifyFailure(
          ExError.createError(-3013)
      );
      return;
    }

    // 正常验证订单信息
    validateAndConsume(
        billingClient,
        purchase,
        null,
        new Callback<PurchaseResult>() {
          @Override
          public void onSuccess(PurchaseResult purchaseResult) {
            // Unless the product is a pre-registration item, the purchase has already been
            // consumed here. -3008 therefore reports only the server's rejection.
            if (purchaseResult.isValidateSuccess()) {
              // 反馈正常成功
              notifySuccess(buildPayResult(purchaseResult.getPurchase()));
            }
            else {
              // 后台验证返回失败
              notifyFailure(
                  ExError.createError(-3008)
              );
            }
          }

          @Override
          public void onError(ExError exError) {
            notifyFailure(exError);
          }
        }
    );
  }

  private PayResult buildPayResult(Purchase purchase) {
    PayResult retData = new PayResult();
    retData.setPrice(payConfig.getPrice());
    retData.setCurrency(payConfig.getCurrency());
    retData.setCpOrder(payConfig.getOrder());
    retData.setProductId(payConfig.getProductId());
    retData.setServerId(payConfig.getServerId());
    retData.setServerName(payConfig.getServerName());
    retData.setRoleId(payConfig.getRoleId());
    retData.setRoleName(payConfig.getRoleName());
    retData.setMark(payConfig.getMark());
    retData.setGoogleOrder(getObfuscatedProfileId(purchase));
    return retData;
  }

  @Override
  public void onBillingServiceDisconnected() {
    // No reconnect is attempted here. Setting the flag only makes any later setup callback on this
    // instance return early.
    LogUtils.e(TAG, "onBillingServiceDisconnected");
    // 使用标记位避免断开重连后重复处理
    connected = true;
  }

  /**
   * 取凭证中透传的订单号, 没有时返回空串
   */
  private static String getObfuscatedProfileId(Purchase purchase) {
    // Returning "" instead of null lets callers pass the value on or test it with isEmpty without
    // extra null checks.
    if (purchase == null || purchase.getAccountIdentifiers() == null ||
        StringUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
      return "";
    }
    return purchase.getAccountIdentifiers().getObfuscatedProfileId();
  }

  /**
   * 混淆玩家id, 使用当前用户的userId
   */
  private static String getObfuscatedAccountId() {
    // Reads the user id afresh on each call, so the id attached at launch and the one compared in
    // isCurrentUserPurchase both belong to whoever is logged in at that moment.
    return String.valueOf(DataManager.getInstance().getUserData(SdkUtils.getContext()).getUserId());
  }

  /**
   * Used only for log text. An unlisted state such as 7 comes out as "unknown: 7".
   */
  private static String describePurchaseState(int purchaseState) {
    switch (purchaseState) {
      case Purchase.PurchaseState.PURCHASED:
        return "purchased";
      case Purchase.PurchaseState.UNSPECIFIED_STATE:
        return "unspecified";
      case Purchase.PurchaseState.PENDING:
        return "pending";
    }

    return "unknown: " + purchaseState;
  }

  private void endConnection() {
    endClient(billingClient);
  }

  /**
   * Skips a null client, and any exception from endConnection is swallowed. Cleanup therefore
   * cannot stop the callback that follows it on every success and error path.
   */
  private static void endClient(BillingClient client) {
    LogUtils.d(TAG, "endConnection");
    if (client != null) {
      // 可以重复执行, 只是为了防止意外
      try {
        client.endConnection();
      } catch (Exception e) {
      }
    }
  }

  /**
   * 回调支付成功
   */
  private void notifySuccess(PayResult result) {
    // The client is ended before the listener runs, so the billing connection is already closed
    // when onSuccess is called.
    LogUtils.d(TAG, "callbackSuccess done: " + result);
    // 结束后一定需要断开连接
    endConnection();

    if (payListener != null) {
      payListener.onSuccess(result);
    }
  }

  /**
   * Ends the client first, then fills an empty message from ErrorCodes using the error's code,
   * changing the passed error object itself. With no listener, nothing is reported and the message
   * is left as it was.
   */
  private void notifyFailure(ExError error) {
    // 结束后一定需要断开连接
    endConnection();

    if (payListener != null) {
      // 消息为空时按错误码补充
      error.setMsg(
          StringUtils.isEmpty(error.getMsg()) ? ErrorCodes.getErrorMessage(SdkUtils.getContext(), error.getCode()) : error.getMsg()
      );

      payListener.onFailure(error);
    }
  }

  /**
   * These bracket the billing UI: start is sent just before launchBillingFlow and end on the
   * purchase update. A failure earlier in the chain therefore reaches onFailure with neither of
   * them.
   */
  private void notifyPayStart() {
    if (payListener != null) {
      payListener.onPayStart();
    }
  }

  private void notifyPayEnd() {
    if (payListener != null) {
      payListener.onPayEnd();
    }
  }

  /**
   * USER_CANCELED uses the "ew_pay_canceled" string and every other code uses "ew_pay_failed".
   * Each is formatted with the response code's decimal text, so the user sees which billing code
   * occurred.
   */
  private static String getErrorMessage(Context context, int response) {
    String result;
    if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
      result = ResourceUtil.getString(context, "ew_pay_canceled", String.valueOf(response));
    } else {
      result = ResourceUtil.getString(context, "ew_pay_failed", String.valueOf(response));
    }

    return result;
  }

  /**
   * A null result counts as failure, so callers need no separate null check.
   */
  private static boolean isResultOk(BillingResult billingResult) {
    return billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
  }

  static void queryGoogleProductList(
      final Activity activity,
      final List<String> productIdList,
      final SimpleCallback<List<EwSkuDetails>> callback) {

    // Uses a throwaway client whose purchase listener ignores updates. An empty or null id list
    // returns an empty list without connecting. A failed setup, a failed query or a null details
    // list also yields the empty list, while a successful query yields one entry per returned
    // non-null detail. The client is ended before the callback on each of these paths; if the
    // service disconnects first, only a log line is written.
    LogUtils.d(TAG, "queryGoogleProductList: activity: " + activity  + ", productIdList: " + productIdList + ", callback: " + callback);
    // 默认结果直接返回一个空的列表
    final List<EwSkuDetails> result = new ArrayList<>();

    if (productIdList == null || productIdList.isEmpty()) {
      if (callback != null) {
        callback.callback(result);
      }
      return;
    }

    final BillingClient billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(new PurchasesUpdatedListener() {
          @Override
          public void onPurchasesUpdated(BillingResult billingResult,
              List<Purchase> list) {
            // 这里不需要进行业务处理
          }
        })
        .build();

    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
          // 初始化失败
          LogUtils.w(
              TAG,
              "onBillingSetupFinished: 初始化失败: response=%d, msg=",
              billingResult.getResponseCode(),
              billingResult.getDebugMessage()
          );
          try {
            billingClient.endConnection();
          } catch (Exception e) {
          }
          if (callback != null) {
            callback.callback(result);
          }
        } else {
          SkuDetailsParams.Builder builder= SkuDetailsParams.newBuilder();
          builder.setSkusList(productIdList);
          builder.setType(BillingClient.SkuType.INAPP);
          billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                List<SkuDetails> skuDetailsList) {
              if (skuDetailsList == null ||
                  billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                LogUtils.w(
                    TAG,
                    "onSkuDetailsResponse: 查询失败: response=%d, msg=",
                    billingResult.getResponseCode(),
                    billingResult.getDebugMessage()
                );
                try {
                  billingClient.endConnection();
                } catch (Exception e) {
                }
                if (callback != null) {
                  callback.callback(result);
                }
                return;
              }
              // Only details the query returned are added, so the list can hold fewer entries than
              // productIdList.
              for (SkuDetails skuDetail : skuDetailsList) {
                if (skuDetail == null) {
                  continue;
                }
                LogUtils.d(TAG, "queryGoogleProductList found: " + skuDetail);
                result.add(new EwSkuDetails(skuDetail));
              }
              try {
                billingClient.endConnection();
              } catch (Exception e) {
              }
              if (callback != null) {
                callback.callback(result);
              }
            }
          });
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        LogUtils.w(TAG, "queryGoogleProductList onBillingServiceDisconnected");
      }
    });
  }

  /**
   * 查询并且消耗当前所有未消耗的结果
   */
  static void queryAndConsumeRecords(
      final BaseActivity activity,
      final Callback<Void> resultCallback) {

    // 先检查旧数据上报
    checkOldVersionRecords(activity);

    // Unlike consumeRecords, this pass has no user filter: every unconsumed INAPP purchase is
    // validated and consumed in turn. The setup result is not examined; the purchase query runs
    // and its own result picks the path. resultCallback gets onError with -3002 when that query
    // fails. It gets onSuccess(null) when nothing is pending, or once every record has been
    // processed.
    final BillingClient billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(new PurchasesUpdatedListener() {
          @Override
          public void onPurchasesUpdated(BillingResult billingResult,
              List<Purchase> list) {
            // 这里不需要进行业务处理
          }
        })
        .build();

    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        // 检查是否有未消费记录
        billingClient.queryPurchasesAsync(
            BillingClient.SkuType.INAPP,
            new PurchasesResponseListener() {
              @Override
              public void onQueryPurchasesResponse(BillingResult billingResult,
                  List<Purchase> list) {

                if (!isResultOk(billingResult)) {
                  endClient(billingClient);
                  if (resultCallback != null) {
                    resultCallback.onError(
                        new ExError(
                            -3002,
                            getErrorMessage(activity, billingResult.getResponseCode())
                        )
                    );
                  }
                  return;
                }

                if (CollectionUtils.isEmpty(list)) {
                  // 没有未消费的返回
                  endClient(billingClient);
                  if (resultCallback != null) {
                    resultCallback.onSuccess(null);
                  }
                  return;
                }

                LogUtils.w(TAG, "queryAndConsumeRecords found unconsumed records: " + list);
                // 验证发货
                consumeAllRecords(
                    billingClient,
                    list,
                    new Callback<Void>() {
                      @Override
                      public void onSuccess(Void unused) {
                        LogUtils.d(TAG, "queryAndConsumeRecords all records consumed");
                        endClient(billingClient);
                        if (resultCallback != null) {
                          resultCallback.onSuccess(null);
                        }
                      }

                      @Override
                      public void onError(ExError exError) {
                        LogUtils.w(TAG,
                            "queryAndConsumeRecords all records consumed with error: " + exError);
                        endClient(billingClient);
                        if (resultCallback != null) {
                          resultCallback.onError(exError);
                        }
                      }
                    }
                );
              }
            });
      }

      @Override
      public void onBillingServiceDisconnected() {
        LogUtils.w(TAG, "queryAndConsumeRecords onBillingServiceDisconnected");
      }
    });
  }

  /**
   * 按顺序验证并且消耗所有结果
   */
  public static void consumeAllRecords(
      final BillingClient billingClient,
      final List<Purchase> records,
      final Callback<Void> resultCallback) {

    // Recursion ends here. An empty or null list reports success at once, so a caller's callback
    // always ends on onSuccess.
    if (CollectionUtils.isEmpty(records)) {
      if (resultCallback != null) {
        resultCallback.onSuccess(null);
      }
      return;
    }

    // Takes the head out of the caller's list, so the list must be mutable. Each recursive call
    // sees one entry fewer. Example: three records give three validations in order, then one
    // onSuccess(null). The billing client passed in is never ended here; that stays the caller's
    // job.
    final Purchase single = records.remove(0);
    // 验证并且消耗
    validateAndConsume(
        billingClient,
        single,
        null,
        new Callback<PurchaseResult>() {
          @Override
          public void onSuccess(PurchaseResult purchaseResult) {
            // 不管验证是否成功, 都继续后续补单
            consumeAllRecords(billingClient, records, resultCallback);
          }

          @Override
          public void onError(ExError e) {
            // 不管验证是否成功, 都继续后续补单
            consumeAllRecords(billingClient, records, resultCallback);
          }
        }
    );
  }

  static void requestPreRegistrationReward(
      final Activity activity,
      final PayConfig payConfig,
      final Callback<Void> resultCallback) {

    // Claims a pre-registration reward from the user's unconsumed purchases using a throwaway
    // client. A failed query shows -3002, and no pending purchases or no matching pre-registration
    // item shows -200006. In those cases resultCallback.onError runs only after the user dismisses
    // the dialog. A match continues in makePreRegOrder with the same open client.
    LogUtils.d(TAG, "requestPreRegistrationReward: activity: " + activity  + ", config: " + payConfig + ", callback: " + resultCallback);

    final BillingClient billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(new PurchasesUpdatedListener() {
          @Override
          public void onPurchasesUpdated(BillingResult billingResult,
              List<Purchase> list) {
            // 这里不需要进行业务处理
          }
        })
        .build();

    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        // 检查是否有未消费记录
        billingClient.queryPurchasesAsync(
            BillingClient.SkuType.INAPP,
            new PurchasesResponseListener() {
              @Override
              public void onQueryPurchasesResponse(BillingResult billingResult,
                  List<Purchase> list) {

                if (!isResultOk(billingResult)) {
                  // 失败流程
                  endClient(billingClient);
                  // The -3002 dialog is shown only when a callback was given; without one, the
                  // client is ended and nothing is shown.
                  if (resultCallback != null) {
                    final ExError error = new ExError(
                        -3002,
                        getErrorMessage(activity, billingResult.getResponseCode())
                    );
                    showErrorDialog(activity, error, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (resultCallback != null) {
                          resultCallback.onError(error);
                        }
                      }
                    });
                  }
                  return;
                }

                // Both the empty-list path and the no-match path report this same error object.
                final ExError noRewardError = ExError.createError(-200006);
                if (CollectionUtils.isEmpty(list)) {
                  // 没有未消费的返回
                  endClient(billingClient);

                  showErrorDialog(activity, noRewardError, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      if (resultCallback != null) {
                        resultCallback.onError(noRewardError);
                      }
                    }
                  });

                  return;
                }

                Purchase match = null;
                // A match needs both the ".prereg" suffix and an exact match with the configured
                // product id. The break keeps the first such purchase, unlike the last-match loop
                // in onPurchasesUpdated.
                for (final Purchase single : list) {
                  if (!isPreRegPurchase(single)) {
                    // 只要指定的预注册商品后缀
                    continue;
                  }

                  String skusId = CollectionUtils.getOrDefault(single.getSkus(), 0, "");
                  if (TextUtils.equals(skusId, payConfig.getProductId())) {
                    // 指定的商品ID
                    match = single;
                    break;
                  }
                }

                if (match == null) {
                  // 没有找到指定的记录
                  LogUtils.d(TAG, "requestPreRegistrationReward: no pre-reg item");

                  endClient(billingClient);

                  showErrorDialog(activity, noRewardError, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      if (resultCallback != null) {
                        resultCallback.onError(noRewardError);
                      }
                    }
                  });

                  return;
                }

                // 开始生成订单
                makePreRegOrder(activity, billingClient, match, payConfig, resultCallback);
              }
            });
      }

      @Override
      public void onBillingServiceDisconnected() {
        LogUtils.w(TAG, "requestPreRegistrationReward onBillingServiceDisconnected");
      }
    });
  }

  private static void makePreRegOrder(
      final Activity activity,
      final BillingClient billingClient,
      final Purchase purchase,
      final PayConfig payConfig,
      final Callback<Void> resultCallback) {

    // Looks up details for the purchase's own product so the SDK order can carry the store price
    // and currency. The order PayManager creates is then passed explicitly to validateAndConsume,
    // where it takes precedence over the profile id and payload in buildOrderBean. onSuccess(null)
    // follows any non-error outcome, including an unverified pre-registration purchase left
    // unconsumed. Errors are shown in a dialog before resultCallback hears of them.
    List<String> skuList = new ArrayList<>();
    skuList.add(CollectionUtils.getOrDefault(purchase.getSkus(), 0, ""));
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
        .setSkusList(skuList)
        .setType(BillingClient.SkuType.INAPP);
    final SkuDetailsParams queryRequest = params.build();

    billingClient.querySkuDetailsAsync(queryRequest, new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        if (!isResultOk(billingResult) || CollectionUtils.isEmpty(skuDetails)) {
          LogUtils.w(
              TAG,
              "makePreRegOrder queryCurrentProduct: 查询失败: product=%s, response=%d, msg=%s",
              CollectionUtils.getOrDefault(purchase.getSkus(), 0, ""),
              billingResult.getResponseCode(),
              billingResult.getDebugMessage()
          );

          if (resultCallback != null) {
            endClient(billingClient);

            final ExError error = new ExError(
                -3004,
                getErrorMessage(SdkUtils.getContext(), billingResult.getResponseCode())
            );

            showErrorDialog(activity, error, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (resultCallback != null) {
                  resultCallback.onError(error);
                }
              }
            });
          }

          return;
        }

        // Only one id was requested, so the first entry is taken as its details.
        SkuDetails skuDetail = skuDetails.get(0);
        // Same conversion as in generateSdkOrder: for example, 990000 micros gives "0.99".
        String price = NumberUtil.divide(
            String.valueOf(skuDetail.getPriceAmountMicros()), "1000000",
            2).toString();

        PayManager.startPay(
            SdkUtils.getContext(),
            payConfig,
            price,
            skuDetail.getPriceCurrencyCode(),
            4,
            new Callback<ApiRequest>() {
              @Override
              public void onSuccess(ApiRequest apiRequest) {
                validateAndConsume(billingClient, purchase, apiRequest.getOrder(), new Callback<PurchaseResult>() {
                  @Override
                  public void onSuccess(PurchaseResult purchaseResult) {
                    // 关闭billing client
                    endClient(billingClient);
                    if (resultCallback != null) {
                      resultCallback.onSuccess(null);
                    }
                  }

                  @Override
                  public void onError(ExError e) {
                    // 关闭billing client
                    endClient(billingClient);

                    showErrorDialog(activity, e, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (resultCallback != null) {
                          resultCallback.onError(e);
                        }
                      }
                    });
                  }
                });
              }

              @Override
              public void onError(ExError e) {
                // 关闭billing client
                endClient(billingClient);

                showErrorDialog(activity, e, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (resultCallback != null) {
                      resultCallback.onError(e);
                    }
                  }
                });
              }
            }
        );
      }
    });
  }

  /**
   * Wraps the caller's listener in a cancel-style button, so dismissing the dialog and continuing
   * the caller's flow happen in one click.
   */
  private static void showErrorDialog(
      final Activity activity,
      final ExError e,
      DialogInterface.OnClickListener buttonListener) {
    showErrorDialogView(activity, e, DialogButton.cancel(buttonListener));
  }

  /**
   * When ErrorCodes marks the error as an alert, a contact-us button takes the slot that otherwise
   * holds the caller's button, and the caller's button moves into the earlier slot. Otherwise that
   * earlier slot is null. The caller's button is passed as the last argument in both cases.
   */
  private static void showErrorDialogView(Activity activity, ExError e, DialogButton cancelButton) {
    DialogButton cancel = null;
    if (ErrorCodes.isAlertError(e)) {
      cancel = DialogButton.contactUs(activity);
    }
    SDKDialog.showButtonsDialog(
        activity,
        null,
        e.getMsg(),
        cancel == null ? null : cancelButton,
        cancel == null ? cancelButton : cancel,
        null,
        cancelButton
    );
  }

  /**
   * onPayStart and onPayEnd are sent only once the billing UI is launched. A failure before launch
   * reaches onFailure without either of them, and the connection is ended before onFailure or
   * onSuccess is called.
   */
  public interface PayListener2 {
    void onPayStart();
    void onPayEnd();
    void onFailure(ExError exData);
    void onSuccess(PayResult result);
  }
}
