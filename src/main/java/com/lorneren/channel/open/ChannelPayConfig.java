/*
 * Mutable holder for the parameters of one channel payment: price, product id and name, order
 * number, currency, extra, mark and the GameInfo. It can be built empty and filled through
 * setters, or built in one call with the eight-argument constructor. Its setters return void, so
 * unlike ChannelInitConfig they cannot be chained.
 */
package com.lorneren.channel.open;

import com.lorneren.open.GameInfo;

/**
 * 支付的参数信息
 */
public class ChannelPayConfig {

    /**
     * 价格
     */
    private String price;

    /**
     * 商品id
     */
    private String productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 订单号
     */
    private String order;

    /**
     * 币种
     */
    private String currency;

    /**
     * 扩展参数
     */
    private String extra;

    /**
     * 标记
     */
    private String mark;

    /**
     * 游戏信息
     */
    private GameInfo gameInfo;


    public ChannelPayConfig() {
    }

    /**
     * Arguments are assigned in this order: price, productId, productName, order, currency, extra,
     * mark, gameInfo. The first seven are all String, so swapping two of them still compiles;
     * check the order at each call site.
     */
    public ChannelPayConfig(String price, String productId, String productName, String order, String currency, String extra, String mark, GameInfo gameInfo) {
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.order = order;
        this.currency = currency;
        this.extra = extra;
        this.mark = mark;
        this.gameInfo = gameInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // gameInfo is printed through its own toString, and unset string fields show as 'null' in
        // quotes, for example price='null'.
        return "ChannelPayConfig{" +
                "price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", order='" + order + '\'' +
                ", currency='" + currency + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
