/*
 * Payment request passed to pay: price, currencies, client order number, product, sign, extend
 * text, count and the paying role. It is built through chained setters or by copying a PayConfig,
 * and the deprecated OrderInfoCompat methods read and write the same fields under older names.
 */
package com.lorneren.openapi;

import com.lorneren.open.PayConfig;

public class OrderInfo implements OrderInfoCompat {



    private String amount;      //支付金额

    private String currency;

    /**
     * localPrice and localCurrency start as empty strings, unlike the other string fields, which
     * start as null.
     */
    private String localPrice = "";

    private String localCurrency = "";

    private String orderNo;     //客户端订单号

    private String productId;   //商品ID

    private String productName; //商品名称

    private String sign;

    private String extend;

    /**
     * Defaults to 0; the PayConfig constructor never sets it, only setProductCount does.
     */
    private long productCount;

    private RoleInfo roleInfo;



    public OrderInfo() {
    }

    /**
     * A null payConfig leaves every field at its default. Otherwise names are mapped: price goes
     * to amount, cpOrder to orderNo and extra to extend, and roleInfo is always a new RoleInfo,
     * which keeps RoleInfo's defaults when the config's game info is null.
     */
    public OrderInfo(PayConfig payConfig) {
        if(payConfig != null) {
            this.amount = payConfig.getPrice();
            this.currency = payConfig.getCurrency();
            // These replace the "" defaults with whatever the config returns.
            this.localPrice = payConfig.getLocalPrice();
            this.localCurrency = payConfig.getLocalCurrency();
            this.productId = payConfig.getProductId();
            this.productName = payConfig.getProductName();
            this.orderNo = payConfig.getCpOrder();
            this.extend = payConfig.getExtra();
            this.sign = payConfig.getSign();
            this.roleInfo = new RoleInfo(payConfig.getGameInfo());
        }
    }

    public String getAmount() {
        return amount;
    }

    public OrderInfo setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderInfo setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public OrderInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public OrderInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public OrderInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public OrderInfo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public long getProductCount() {
        return productCount;
    }

    public OrderInfo setProductCount(long productCount) {
        this.productCount = productCount;
        return this;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public OrderInfo setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public OrderInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public OrderInfo setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
        return this;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public OrderInfo setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
        return this;
    }

    /**
     * The strings from amount to extend are quoted, productCount is bare and roleInfo is embedded
     * as its own fragment; unset local price and currency print as "".
     */
    @Override
    public String toString() {
        return "\"OrderInfo\":{" +
                "\"amount\":\"" + amount + "\"," +
                "\"orderNo\":\"" + orderNo + "\"," +
                "\"productId\":\"" + productId + "\"," +
                "\"productName\":\"" + productName + "\"," +
                "\"sign\":\"" + sign + "\"," +
                "\"extend\":\"" + extend + "\"" + "," +
                "\"productCount\":" + productCount + "," +
                "\"roleInfo\":" + roleInfo + "," +
                "\"currency\":\"" + currency + "\"," +
                "\"localPrice\":\"" + localPrice + "\"," +
                "\"localCurrency\":\"" + localCurrency + "\"" +
                '}';
    }

    @Deprecated
    @Override
    public void setCustomInfo(String customInfo) {
        setOrderNo(customInfo);
    }

    @Deprecated
    @Override
    public String getCustomInfo() {
        return orderNo;
    }

    @Deprecated
    @Override
    public void setExtra(String extra) {
        // extra is an alias of extend, so both pairs of accessors share one value.
        setExtend(extra);
    }

    @Deprecated
    @Override
    public String getExtra() {
        return extend;
    }


}
