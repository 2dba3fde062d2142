// Stand-in for the ONE store IAP SDK (com.gaa.sdk.iap): one product of the catalogue that PurchaseClient.addProduct fills.
package com.gaa.sdk.iap;

import java.math.BigDecimal;

public class ProductDetail {
    private final String productId;
    private final String price;
    private final String priceCurrencyCode;
    private final String title;

    ProductDetail(String productId, String price, String priceCurrencyCode, String title) {
        this.productId = productId;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Always "inapp", where ONE store gives each product's own type, subscriptions included.
     */
    public String getType() {
        return "inapp";
    }

    /** The amount without a currency sign, e.g. "1200". */
    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    /** The price in millionths of the currency unit, as a decimal string. */
    public String getPriceAmountMicros() {
        return new BigDecimal(price).movePointRight(6).toBigInteger().toString();
    }

    @Override
    public String toString() {
        return "ProductDetail{" + productId + " " + price + " " + priceCurrencyCode + "}";
    }
}
