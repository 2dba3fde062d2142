// Stand-in for Huawei IAP (Iap). There is no AppGallery: product details come from a catalogue
// that a test or the start example fills (addProduct); the checkout answers cancelled (60000)
// unless a test set the next purchase paid (setNextPurchasePaid). The environment is always
// ready. The checkout is ResolutionActivity, so its outcome goes back through the host Activity's
// onActivityResult. The app never consumes on the device (its server does), so a paid purchase
// stays owned until consumeOwnedPurchase, the server's side, is called.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.ResolutionActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Iap {
    private static final String TAG = "Iap";
    private static final int ORDER_STATE_CANCEL = 60000;
    private static final int ORDER_PRODUCT_UNKNOWN = 9101;
    private static final int ORDER_PRODUCT_OWNED = 60051;
    private static final String EXTRA_RETURN_CODE = "returnCode";
    private static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    private static final String EXTRA_SIGNATURE = "inAppDataSignature";

    private static final Map<String, ProductInfo> CATALOGUE = new LinkedHashMap<>();
    /** Owned purchases: purchase JSON to its signature. */
    private static final Map<String, String> OWNED = new LinkedHashMap<>();
    private static boolean nextPurchasePaid;

    public static IapClient getIapClient(Context context) {
        return new Client(context);
    }

    /** Test hook: puts a consumable in the catalogue (replacing one with the same id). */
    public static synchronized void addProduct(String productId, long microsPrice, String currency,
                                               String productName, String productDesc) {
        CATALOGUE.put(productId, new ProductInfo(productId, microsPrice, currency, productName, productDesc));
    }

    /** Test hook: the next checkout (once) is paid instead of cancelled. */
    public static synchronized void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    /** Test hook, the server's side: consumes the owned purchase with this token; false if none. */
    public static synchronized boolean consumeOwnedPurchase(String purchaseToken) {
        for (Iterator<String> it = OWNED.keySet().iterator(); it.hasNext(); ) {
            if (purchaseToken.equals(json(it.next()).optString("purchaseToken"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static JSONObject newOwnedPurchase(String productId, String developerPayload) {
        JSONObject purchase = new JSONObject();
        try {
            // Only these fields; a real IAP purchase JSON also holds others, such as the package
            // name, price and currency.
            purchase.put("orderId", "HW-" + UUID.randomUUID())
                    .put("productId", productId)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String data = purchase.toString();
        OWNED.put(data, signature(data));
        return purchase;
    }

    private static boolean isOwned(String productId) {
        for (String data : OWNED.keySet()) {
            if (productId.equals(json(data).optString("productId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject json(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the SHA-256 of the purchase JSON: no key signs it. */
    private static String signature(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Client implements IapClient {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public Task<IsEnvReadyResult> isEnvReady() {
            TaskCompletionSource<IsEnvReadyResult> source = new TaskCompletionSource<>();
            // Always ready; real IAP fails this call with an IapApiException, for example when no
            // Huawei ID is signed in.
            source.setResult(new IsEnvReadyResult(0));
            return source.getTask();
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
            synchronized (Iap.class) {
                // The request is ignored: every owned purchase comes in this one page.
                source.setResult(new OwnedPurchasesResult(new ArrayList<>(OWNED.keySet()), new ArrayList<>(OWNED.values())));
            }
            return source.getTask();
        }

        @Override
        public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
            List<ProductInfo> found = new ArrayList<>();
            synchronized (Iap.class) {
                for (String productId : req.getProductIds()) {
                    if (CATALOGUE.containsKey(productId)) {
                        found.add(CATALOGUE.get(productId));
                    }
                }
            }
            TaskCompletionSource<ProductInfoResult> source = new TaskCompletionSource<>();
            source.setResult(new ProductInfoResult(found));
            return source.getTask();
        }

        @Override
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
            TaskCompletionSource<PurchaseIntentResult> source = new TaskCompletionSource<>();
            String productId = req.getProductId();
            synchronized (Iap.class) {
                if (!CATALOGUE.containsKey(productId)) {
                    source.setException(new IapApiException(new Status(ORDER_PRODUCT_UNKNOWN, "product unknown: " + productId)));
                } else if (isOwned(productId)) {
                    source.setException(new IapApiException(new Status(ORDER_PRODUCT_OWNED, "product owned: " + productId)));
                } else {
                    Intent outcome = new Intent();
                    int resultCode = Activity.RESULT_CANCELED;
                    // The paid purchase becomes owned here, when the Intent is built, even if the
                    // checkout never opens; real IAP records it only after the user pays. Likewise
                    // the paid or cancelled outcome is fixed now, not by the checkout.
                    if (nextPurchasePaid) {
                        nextPurchasePaid = false;
                        String data = newOwnedPurchase(productId, req.getDeveloperPayload()).toString();
                        outcome.putExtra(EXTRA_RETURN_CODE, 0).putExtra(EXTRA_PURCHASE_DATA, data)
                                .putExtra(EXTRA_SIGNATURE, OWNED.get(data));
                        resultCode = Activity.RESULT_OK;
                    } else {
                        outcome.putExtra(EXTRA_RETURN_CODE, ORDER_STATE_CANCEL);
                    }
                    Log.d(TAG, "createPurchaseIntent " + productId + ": " + (resultCode == Activity.RESULT_OK ? "paid" : "cancelled"));
                    source.setResult(new PurchaseIntentResult(new Status(0, "success",
                            ResolutionActivity.intentFor(context, resultCode, outcome))));
                }
            }
            return source.getTask();
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            if (data == null) {
                return new PurchaseResultInfo(ORDER_STATE_CANCEL, null, null);
            }
            return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, ORDER_STATE_CANCEL),
                    data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
        }
    }
}
