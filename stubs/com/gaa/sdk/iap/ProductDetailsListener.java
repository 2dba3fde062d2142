// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): receives the product details.
package com.gaa.sdk.iap;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> productDetails);
}
