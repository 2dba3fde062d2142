/*
 * Describes a purchase to start: price and currency, their local counterparts, product id and
 * name, the CP order number, extra and mark strings, a sign, and the role's GameInfo. It can be
 * built empty, copied from another PayConfig or converted from an openapi OrderInfo. localPrice
 * and localCurrency start as empty strings while every other string starts null. toString renders
 * all fields, with gameInfo nested through its own toString.
 */
package com.lorneren.open;

import com.lorneren.openapi.OrderInfo;

/**
 * 支付相关配置
 */
public class PayConfig {

    /**
     * 商品产品价格
     */
    private String price;

    /**
     * 本地价格
     */
    private String localPrice = "";

    /**
     * 商品产品ID
     */
    private String productId;

    /**
     * 商品产品名称
     */
    private String productName;

    /**
     * CP订单号
     */
    private String cpOrder;

    /**
     * 支付币种
     */
    private String currency;
    /**
     * 本地币种
     */
    private String localCurrency = "";

    /**
     * 支付额外字段
     */
    private String extra;

    /**
     * 支付扩展字段
     */
    private String mark;

    /**
     * 订单签名
     */
    private String sign;

    /**
     * 游戏角色信息
     */
    private GameInfo gameInfo;

    /**
     * Leaves localPrice and localCurrency as "" and all other fields null.
     */
    public PayConfig() {

    }

    /**
     * Copies field by field, and gameInfo becomes the same object reference, so changing the
     * copy's GameInfo through its setters also changes the source's. A null argument throws
     * NullPointerException on the first field read.
     */
    public PayConfig(PayConfig payConfig) {
        this.price = payConfig.price;
        this.currency = payConfig.currency;
        this.localPrice = payConfig.localPrice;
        this.localCurrency = payConfig.localCurrency;

        this.productId = payConfig.productId;
        this.productName = payConfig.productName;
        this.cpOrder = payConfig.cpOrder;
        this.extra = payConfig.extra;
        this.mark = payConfig.mark;
        this.sign = payConfig.sign;
        this.gameInfo = payConfig.gameInfo;
    }

    /**
     * Maps getAmount to price, getOrderNo to cpOrder and getExtend to extra; mark has no OrderInfo
     * source and stays null. The local price and currency are replaced by whatever OrderInfo
     * returns, so the "" defaults survive only when orderInfo is null.
     */
    public PayConfig(OrderInfo orderInfo) {
        if (orderInfo != null) {
            this.price = orderInfo.getAmount();
            this.currency = orderInfo.getCurrency();
            this.localPrice = orderInfo.getLocalPrice();
            this.localCurrency = orderInfo.getLocalCurrency();

            this.productId = orderInfo.getProductId();
            this.productName = orderInfo.getProductName();
            this.cpOrder = orderInfo.getOrderNo();
            this.extra = orderInfo.getExtend();
            this.sign = orderInfo.getSign();
            // Always a new GameInfo, even when getRoleInfo returns null, in which case all of its
            // fields are unset.
            this.gameInfo = new GameInfo(orderInfo.getRoleInfo());
        }
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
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

    public String getSign() {
        return sign;
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public PayConfig setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // An unset localPrice prints as "localPrice":"" while an unset price prints as
        // "price":"null", which shows whether a field kept its default.
        return "{" +
                "\"price\":\"" + price + "\"" +
                ",\"currency\":\"" + currency + "\"" +
                ",\"localPrice\":\"" + localPrice + "\"" +
                ",\"localCurrency\":\"" + localCurrency + "\"" +
                ",\"productId\":\"" + productId + "\"" +
                ",\"productName\":\"" + productName + "\"" +
                ",\"cpOrder\":\"" + cpOrder + "\"" +
                ",\"extra\":\"" + extra + "\"" +
                ",\"mark\":\"" + mark + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"gameInfo\":" + gameInfo +
                '}';
    }
}
