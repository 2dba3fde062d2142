// Stand-in for the ONE store IAP SDK (PurchaseClient). There is no ONE store: product details come
// from a catalogue that a test or the start example fills (addProduct); a purchase flow answers
// user cancelled (1) unless a test set the next purchase paid (setNextPurchasePaid). The app never
// consumes on the device (its server does), so a paid purchase stays owned until consumePurchase,
// the server's side, is called.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class PurchaseClient {
    static final Map<String, ProductDetail> CATALOGUE = new LinkedHashMap<>();
    static final List<PurchaseData> OWNED = new ArrayList<>();
    static boolean nextPurchasePaid;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: puts a product in the catalogue (replacing one with the same id); price like "1200". */
    public static synchronized void addProduct(String productId, String price, String currencyCode, String title) {
        CATALOGUE.put(productId, new ProductDetail(productId, price, currencyCode, title));
    }

    /** Test hook: the next purchase flow (once) is paid instead of cancelled. */
    public static synchronized void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    /** Test hook, the server's side: consumes the owned purchase with this token; false if none. */
    public static synchronized boolean consumePurchase(String purchaseToken) {
        for (Iterator<PurchaseData> it = OWNED.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    static PurchaseData newOwnedPurchase(String productId, String developerPayload) {
        PurchaseData purchase = new PurchaseData("ONESTORE-" + UUID.randomUUID(), productId,
                UUID.randomUUID().toString(), developerPayload);
        OWNED.add(purchase);
        return purchase;
    }

    public abstract void startConnection(PurchaseClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(String productType, PurchasesListener listener);

    public abstract void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener listener);

    public abstract IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params);

    public abstract void launchLoginFlowAsync(Activity activity, IapResultListener listener);

    public abstract void launchUpdateOrInstallFlow(Activity activity, IapResultListener listener);

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * The key is ignored, so no purchase signature is checked, unlike ONE store, which
         * verifies purchases with it.
         */
        public Builder setBase64PublicKey(String base64PublicKey) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClientImpl(listener);
        }
    }
}
