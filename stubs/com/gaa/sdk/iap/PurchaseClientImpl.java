// Stand-in for the ONE store IAP SDK (PurchaseClientImpl): the client that PurchaseClient's builder
// makes, and the class whose presence OneStoreManager checks. It answers from PurchaseClient's
// catalogue and owned purchases, on the main looper.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseClientImpl extends PurchaseClient {
    private static final String TAG = "PurchaseClient";
    static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    PurchaseClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public void startConnection(PurchaseClientStateListener listener) {
        // Setup answers OK at once and binds no ONE store service, so onServiceDisconnected is
        // never called here, unlike the SDK, whose connection can drop.
        post(() -> listener.onSetupFinished(result(RESULT_OK)));
    }

    @Override
    public void endConnection() {
        // Only logs here; there is no service connection to close.
        Log.d(TAG, "endConnection");
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesListener listener) {
        // productType is ignored, so every owned purchase comes back whatever its type; the SDK
        // answers only for the type asked.
        List<PurchaseData> owned;
        synchronized (PurchaseClient.class) {
            owned = new ArrayList<>(OWNED);
        }
        post(() -> listener.onPurchasesResponse(result(RESULT_OK), owned));
    }

    @Override
    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener listener) {
        List<ProductDetail> found = new ArrayList<>();
        synchronized (PurchaseClient.class) {
            for (String productId : params.productIds) {
                if (CATALOGUE.containsKey(productId)) {
                    found.add(CATALOGUE.get(productId));
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(result(RESULT_OK), found));
    }

    /** The flow's outcome goes to the builder's listener; the result returned says it was launched. */
    @Override
    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        int code;
        PurchaseData purchase = null;
        synchronized (PurchaseClient.class) {
            if (!CATALOGUE.containsKey(params.productId)) {
                code = RESULT_ITEM_UNAVAILABLE;
            } else if (isOwned(params.productId)) {
                code = RESULT_ITEM_ALREADY_OWNED;
            } else if (!nextPurchasePaid) {
                code = RESULT_USER_CANCELED;
            } else {
                nextPurchasePaid = false;
                purchase = newOwnedPurchase(params.productId, params.developerPayload);
                code = RESULT_OK;
            }
        }
        Log.d(TAG, "launchPurchaseFlow " + params.productId + ": " + code + (purchase == null ? "" : " " + purchase));
        List<PurchaseData> purchases = purchase == null ? null : new ArrayList<>(Collections.singletonList(purchase));
        IapResult outcome = result(code);
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return code == RESULT_ITEM_UNAVAILABLE ? outcome : result(RESULT_OK);
    }

    /** No ONE store login screen: the flow answers user cancelled. */
    @Override
    public void launchLoginFlowAsync(Activity activity, IapResultListener listener) {
        post(() -> listener.onResponse(result(RESULT_USER_CANCELED)));
    }

    /** No ONE store to install: the flow answers user cancelled. */
    @Override
    public void launchUpdateOrInstallFlow(Activity activity, IapResultListener listener) {
        post(() -> listener.onResponse(result(RESULT_USER_CANCELED)));
    }

    private static boolean isOwned(String productId) {
        for (PurchaseData purchase : OWNED) {
            if (purchase.getProductId().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static IapResult result(int code) {
        return new IapResult(code, code == RESULT_OK ? "" : "response code " + code);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
