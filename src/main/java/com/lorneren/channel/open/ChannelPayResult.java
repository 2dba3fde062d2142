/*
 * Mutable holder for what a channel payment reports back: price, order number, product id,
 * currency and mark. All are strings that stay null until set. It is the value that
 * BaseChannel.callbackPaySuccess hands to the pay listener.
 */
package com.lorneren.channel.open;

/**
 * 支付结果
 */
public class ChannelPayResult {

    /**
     * 价格
     */
    private String price;

    /**
     * 订单号
     */
    private String order;

    /**
     * 商品id
     */
    private String productId;

    /**
     * 币种
     */
    private String currency;

    /**
     * 标记
     */
    private String mark;

    public ChannelPayResult() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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
        // Unlike the JSON-like toString of ChannelInitConfig, this uses a Name{field='value'} form
        // and prints unset fields as 'null'.
        return "ChannelPayResult{" +
                "price='" + price + '\'' +
                ", order='" + order + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
