// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): told when the connection is set up.
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult iapResult);

    void onServiceDisconnected();
}
