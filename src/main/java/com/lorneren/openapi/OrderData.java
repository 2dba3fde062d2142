/*
 * Mutable set of amount, custom info, product id and currency strings, null until their chained
 * setters are called; with no toString override, printing it gives Object's default class-and-hash
 * text.
 */
package com.lorneren.openapi;

public class OrderData {

    private String amount;
    private String customInfo;
    private String productId;
    private String currency;


    public String getAmount() {
        return amount;
    }

    public OrderData setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public OrderData setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    /**
     * Accessors for productId are spelled getProductID and setProductID, with a capital ID unlike
     * the field.
     */
    public String getProductID() {
        return productId;
    }

    public OrderData setProductID(String productId) {
        this.productId = productId;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public OrderData setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
