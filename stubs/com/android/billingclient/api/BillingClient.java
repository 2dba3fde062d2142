// Stand-in for the Google Play Billing Library 4.x (BillingClient). There is no Play store: product
// details come from a catalogue that a test or the start example fills (addProduct); owned
// purchases are none unless a test adds one (addOwnedPurchase); a purchase flow answers
// USER_CANCELED unless a test set the next purchase paid or pending (setNextPurchaseState). A paid
// or pending purchase stays owned until it is consumed. Every answer is posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";

    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static Integer nextPurchaseState;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: puts a product in the catalogue (replacing one with the same id). */
    public static synchronized void addProduct(String sku, long priceAmountMicros, String currencyCode,
                                               String title, String description) {
        CATALOGUE.put(sku, new SkuDetails(sku, priceAmountMicros, currencyCode, title, description));
    }

    /**
     * Test hook: the next purchase flow (once) ends in a purchase in this state,
     * Purchase.PurchaseState.PURCHASED or PENDING, instead of USER_CANCELED.
     */
    public static synchronized void setNextPurchaseState(int purchaseState) {
        nextPurchaseState = purchaseState;
    }

    /** Test hook: an owned, unconsumed purchase of a product (e.g. a ".prereg" reward). */
    public static synchronized Purchase addOwnedPurchase(String sku, String obfuscatedAccountId,
                                                         String obfuscatedProfileId) {
        Purchase purchase = newPurchase(sku, Purchase.PurchaseState.PURCHASED, obfuscatedAccountId, obfuscatedProfileId);
        OWNED.add(purchase);
        return purchase;
    }

    /** Test hook: the purchases owned and not consumed. */
    public static synchronized List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(OWNED);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always answers OK and never calls onBillingServiceDisconnected, unlike the library,
        // which binds to the Play Store service and can lose that connection.
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        // Only logs here; the library releases the service connection, and the client cannot be
        // used again after that.
        Log.d(TAG, "endConnection");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // The product type is ignored, so every owned purchase comes back; the library returns
        // only purchases of the type asked for.
        List<Purchase> owned = getOwnedPurchases();
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                if (CATALOGUE.containsKey(sku)) {
                    found.add(CATALOGUE.get(sku));
                }
            }
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Iterator<Purchase> it = OWNED.iterator(); it.hasNext(); ) {
                Purchase purchase = it.next();
                if (purchase.getPurchaseToken().equals(params.purchaseToken)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    it.remove();
                    code = BillingResponseCode.OK;
                }
            }
        }
        Log.d(TAG, "consumeAsync " + params.purchaseToken + ": " + code);
        BillingResult result = result(code);
        post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    /** The flow's outcome goes to the builder's listener; the result returned says it was launched. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        int code;
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (!CATALOGUE.containsKey(sku)) {
                code = BillingResponseCode.ITEM_UNAVAILABLE;
            } else if (isOwned(sku)) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else if (nextPurchaseState == null) {
                code = BillingResponseCode.USER_CANCELED;
            } else {
                purchase = newPurchase(sku, nextPurchaseState, params.obfuscatedAccountId, params.obfuscatedProfileId);
                OWNED.add(purchase);
                nextPurchaseState = null;
                code = BillingResponseCode.OK;
            }
        }
        Log.d(TAG, "launchBillingFlow " + sku + ": " + code + (purchase == null ? "" : " " + purchase));
        List<Purchase> purchases = purchase == null ? null : new ArrayList<>(Collections.singletonList(purchase));
        BillingResult outcome = result(code);
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return code == BillingResponseCode.ITEM_UNAVAILABLE ? outcome : result(BillingResponseCode.OK);
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : OWNED) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase newPurchase(String sku, int state, String obfuscatedAccountId, String obfuscatedProfileId) {
        return new Purchase(sku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), state,
                obfuscatedAccountId, obfuscatedProfileId);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing, and build() checks neither this call nor the listener, unlike the library
         * 4.x, whose build() throws IllegalArgumentException when pending purchases are not
         * enabled or no listener is set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
