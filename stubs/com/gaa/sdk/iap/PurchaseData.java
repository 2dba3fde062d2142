// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): a purchase that a purchase flow made or that a test set owned.
package com.gaa.sdk.iap;

public class PurchaseData {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final String developerPayload;

    PurchaseData(String orderId, String productId, String purchaseToken, String developerPayload) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Always false here, even for a purchase that was acknowledged, unlike the SDK.
     */
    public boolean isAcknowledged() {
        return false;
    }

    @Override
    public String toString() {
        return "PurchaseData{orderId=" + orderId + ", productId=" + productId + ", purchaseToken=" + purchaseToken
                + ", developerPayload=" + developerPayload + "}";
    }
}
