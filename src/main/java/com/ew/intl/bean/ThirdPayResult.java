/*
 * Carries the outcome of one third-party payment. It holds a success flag, the SDK price and
 * currency code, the localized price and currency, and the developer's and third party's product
 * ids. It also holds both the SDK order number and the third party's own order number. Every value
 * apart from the flag is a plain string, and the flag reads false until set.
 */
package com.ew.intl.bean;

/**
 * 三方支付结果数据.
 *
 */

public class ThirdPayResult {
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
    // 三方商品 id
    private String thirdProductId;
    // sdk 订单号
    private String sdkOrder;
    // 三方订单号
    private String thirdOrderNum;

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

    public String getThirdProductId() {
        return thirdProductId;
    }

    public void setThirdProductId(String thirdProductId) {
        this.thirdProductId = thirdProductId;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public String getThirdOrderNum() {
        return thirdOrderNum;
    }

    public void setThirdOrderNum(String thirdOrderNum) {
        this.thirdOrderNum = thirdOrderNum;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation without escaping. The success flag is written
        // bare and all other fields are written inside quotes, so unset fields print as the quoted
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
                "\",\"thirdProductId\":\"" +
                thirdProductId +
                "\",\"sdkOrder\":\"" +
                sdkOrder +
                "\",\"thirdOrderNum\":\"" +
                thirdOrderNum +
                "\"}";
    }
}
