/*
 * Checks for unconsumed purchases through OneStorePayClient and reports whether any were found. An
 * anonymous subclass intercepts consumePurchases and notes whether the purchase data was non-empty
 * before it delegates consumption. When checkRecords succeeds, that flag is the reported result
 * and the PayResult itself is not used. Errors are passed straight through.
 */
package com.ew.intl.order;

import android.app.Activity;

import com.ew.intl.onestore.OneStorePayClient;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.PayResult;
import com.ew.intl.util.CollectionUtils;
import com.gaa.sdk.iap.PurchaseData;

import java.util.List;

class OneStoreOrderHandler extends OrderHandler {

    /**
     * Set only inside consumePurchases; it stays false if that method is not called before
     * checkRecords succeeds.
     */
    private boolean hasPurchased;

    @Override
    public void handleOrder(Activity activity, final Callback<Boolean> onResult) {
        new OneStorePayClient(activity) {
            @Override
            protected void consumePurchases(List<PurchaseData> purchaseData) {
                hasPurchased = CollectionUtils.isNotEmpty(purchaseData);
                super.consumePurchases(purchaseData);
            }
        }.checkRecords(new Callback<PayResult>() {
            @Override
            public void onSuccess(PayResult payResult) {
                if (onResult != null) {
                    onResult.onSuccess(hasPurchased);
                }
            }

            @Override
            public void onError(ExError error) {
                if (onResult != null) {
                    onResult.onError(error);
                }
            }
        });

    }

}
