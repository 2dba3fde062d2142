// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): which products a details query asks for.
package com.gaa.sdk.iap;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsParams {
    final List<String> productIds;

    private ProductDetailsParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> productIds = new ArrayList<>();

        public Builder setProductIdList(List<String> productIdList) {
            productIds = new ArrayList<>(productIdList);
            return this;
        }

        /**
         * The type is ignored, where ONE store queries only products of the type given.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public ProductDetailsParams build() {
            return new ProductDetailsParams(productIds);
        }
    }
}
