/*
 * Holds one purchase result: a success flag, the SDK and local prices and currencies, the product
 * ids on both sides and both order numbers. Every field other than success is a string stored
 * exactly as the caller passes it, with no parsing, rounding or checks. The strings are null and
 * success is false until set, and toString writes the fields in declaration order.
 */
package com.ew.intl.bean;

/**
 * google 支付结果数据.
 *
 */

public class GooglePayResult {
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
    // google 商品 id
    private String googleProductId;
    // sdk 订单号
    private String order;
    // google 订单号
    private String googleOrder;

    /**
     * Value is set by the caller. The text form below writes it unquoted as true or false, while
     * every other field is quoted.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Kept as text, so a price such as "0.99" is neither rounded nor reformatted.
     */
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

    /**
     * The local price is stored apart from the SDK price; nothing here converts one into the
     * other.
     */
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

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public String getOrder() {
        return order;
    }

    /**
     * The SDK order number; the store's own order number is kept separately in googleOrder.
     */
    public void setOrder(String order) {
        this.order = order;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation. Values are inserted as they are, so a null
        // field prints inside quotes, for example "price":"null". A quote inside a value ends up
        // unescaped in the output.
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
                "\",\"googleProductId\":\"" +
                googleProductId +
                "\",\"order\":\"" +
                order +
                "\",\"googleOrder\":\"" +
                googleOrder +
                "\"}";
    }
}
