// Stand-in for the Google Play Billing Library 4.x: one product of the catalogue that BillingClient.addProduct fills.
// getType, getPrice, getTitle and getDescription are what EwSkuDetails(SkuDetails) needs.
package com.android.billingclient.api;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

public final class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;

    SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode, String title, String description) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        // Always "inapp" in this stub; the library reads the type from the product's data, so
        // subscriptions report "subs".
        return BillingClient.SkuType.INAPP;
    }

    /** The price as the store shows it, e.g. "$0.99". */
    public String getPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(priceCurrencyCode));
        return format.format(BigDecimal.valueOf(priceAmountMicros, 6));
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails " + sku + " " + getPrice();
    }
}
