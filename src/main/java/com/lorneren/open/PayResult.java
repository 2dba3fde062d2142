/*
 * Carries the outcome of a payment: price, product id, CP order number, currency and the mark
 * string passed through from the request. It is a plain mutable holder, with every field null
 * until set and a toString for logging.
 */
package com.lorneren.open;

/**
 * 支付结果
 */
public class PayResult {

    /**
     * 商品产品价格
     */
    private String price;

    /**
     * 商品产品ID
     */
    private String productId;

    /**
     * CP订单号
     */
    private String cpOrder;

    /**
     * 支付货币
     */
    private String currency;

    /**
     * 透传参数
     */
    private String mark;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Lists cpOrder before productId, unlike the field declarations, and quotes every value,
        // so an unset price prints as price='null'.
        return "PayResult{" +
                "price='" + price + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
