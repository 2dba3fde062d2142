// Stand-in for Huawei IAP: one product of the catalogue that Iap.addProduct fills (a consumable, price type 0).
package com.huawei.hms.iap.entity;

import java.math.BigDecimal;

public class ProductInfo {
    private final String productId;
    private final long microsPrice;
    private final String currency;
    private final String productName;
    private final String productDesc;

    public ProductInfo(String productId, long microsPrice, String currency, String productName, String productDesc) {
        this.productId = productId;
        this.microsPrice = microsPrice;
        this.currency = currency;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return 0;
    }

    /** The amount without a currency sign, e.g. "0.99". */
    public String getPrice() {
        // Real IAP includes the currency symbol; here it is the bare amount with zeros stripped:
        // 990000 micros gives 0.99, 1000000 gives 1.
        return BigDecimal.valueOf(microsPrice, 6).stripTrailingZeros().toPlainString();
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductName() {
        return productName;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getProductDesc() {
        return productDesc;
    }

    @Override
    public String toString() {
        return "ProductInfo{" + productId + " " + getPrice() + " " + currency + "}";
    }
}
