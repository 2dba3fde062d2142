// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): receives the outcome of a purchase flow.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases);
}
