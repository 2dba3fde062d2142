// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): receives the outcome of a login or update flow.
package com.gaa.sdk.iap;

public interface IapResultListener {
    void onResponse(IapResult iapResult);
}
