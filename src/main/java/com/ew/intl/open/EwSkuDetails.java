/*
 * Immutable product record shared by the store integrations: the Google Play constructor derives
 * the plain price from SkuDetails, and other stores call the field-by-field constructor. Only some
 * fields have getters; type, price and title are seen only through toString.
 */
package com.ew.intl.open;

import com.android.billingclient.api.SkuDetails;

import java.math.BigDecimal;

/**
 * Store product details, the same for Google Play, ONE store and Huawei. price is the plain
 * amount ("1.99") and displayPrice the text shown to the player ("$1.99").
 */
public class EwSkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String priceCurrencyCode;
    private final String displayPrice;
    private final String title;
    private final String description;
    /**
     * Price in millionths of the currency unit, as the Google Play constructor fills it; 1990000
     * means 1.99.
     */
    private final long priceAmountMicros;

    /**
     * From a Google Play product: its getPrice() is already the formatted text, so the plain
     * amount is taken from the micros.
     */
    public EwSkuDetails(SkuDetails skuDetails) {
        // Worked example: 1990000 micros gives 1.990000 at scale 6, stripTrailingZeros makes 1.99,
        // and toPlainString prints "1.99". For 10000000 micros stripTrailingZeros yields 1E+1,
        // which toPlainString turns back into "10", so it is needed to avoid exponent notation.
        this(skuDetails.getSku(),
                skuDetails.getType(),
                BigDecimal.valueOf(skuDetails.getPriceAmountMicros(), 6).stripTrailingZeros().toPlainString(),
                skuDetails.getPriceCurrencyCode(),
                skuDetails.getPrice(),
                skuDetails.getTitle(),
                skuDetails.getDescription(),
                skuDetails.getPriceAmountMicros());
    }

    /**
     * No checks: null strings are kept as given.
     */
    public EwSkuDetails(String sku, String type, String price, String priceCurrencyCode,
                        String displayPrice, String title, String description, long priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.displayPrice = displayPrice;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @Override
    public String toString() {
        return "EwSkuDetails{" +
                "sku='" + sku + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", displayPrice='" + displayPrice + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                '}';
    }
}
