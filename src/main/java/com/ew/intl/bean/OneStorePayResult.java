/*
 * Carries the outcome of one OneStore purchase: a success flag, the SDK price and currency code,
 * the localized price and currency, the developer's and OneStore's product ids, and the SDK order
 * number. All amounts stay strings and no field is parsed or checked. The success flag reads false
 * until it is set.
 */
package com.ew.intl.bean;

/**
 * OneStore支付结果数据.
 *
 */

public class OneStorePayResult {
    // 支付结果
    private boolean success;
    // sdk价格
    private String price;
    // sdk货码
    private String currency;
    // 本地化价格
    private String localPrice;
    // 本地化货币
    private String localCurrency;
    // 研发商商品 id
    private String cpProductId;
    // OneStore 商品 id
    private String oneStoreProductId;
    // sdk 订单号
    private String sdkOrder;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getOneStoreProductId() {
        return oneStoreProductId;
    }

    public void setOneStoreProductId(String oneStoreProductId) {
        this.oneStoreProductId = oneStoreProductId;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation without escaping. The boolean is written bare
        // and every other field is written inside quotes, so an unset field appears as the quoted
        // word "null".
        return "{" +
                "\"success\":" +
                success +
                ",\"price\":\"" +
                price +
                "\",\"currency\":\"" +
                currency +
                "\",\"localPrice\":\"" +
                localPrice +
                "\",\"localCurrency\":\"" +
                localCurrency +
                "\",\"cpProductId\":\"" +
                cpProductId +
                "\",\"oneStoreProductId\":\"" +
                oneStoreProductId +
                "\",\"sdkOrder\":\"" +
                sdkOrder +
                "\"}";
    }
}
