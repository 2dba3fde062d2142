/*
 * Describes a purchase order: amount, order number, product id and name, sign, extend, product
 * count and the buying role, built with chained setters. fromJson reads it from a JSON string and
 * hands the nested roleInfo to EwRoleInfo.fromJson. toString renders a JSON-like fragment for
 * logging. The class only parses and has no toJson.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 订单信息
 */
public class EwOrderInfo {

    /**
     * Kept as text rather than a number, so fromJson passes through whatever string form optString
     * produces.
     */
    private String amount;
    private String orderNo;
    private String productId;
    private String productName;
    private String sign;
    private String extend;
    /**
     * Item count of the order; fromJson defaults it to 1 when absent, while a freshly constructed
     * instance starts at 0.
     */
    private long productCount;
    private EwRoleInfo roleInfo;

    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_NAME = "productName";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_PRODUCT_COUNT = "productCount";
    private static final String KEY_ROLE_INFO = "roleInfo";



    public String getAmount() {
        return amount;
    }

    public EwOrderInfo setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public EwOrderInfo setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public EwOrderInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public EwOrderInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public EwOrderInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public EwOrderInfo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public long getProductCount() {
        return productCount;
    }

    public EwOrderInfo setProductCount(long productCount) {
        this.productCount = productCount;
        return this;
    }

    public EwRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public EwOrderInfo setRoleInfo(EwRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        return this;
    }

    @Override
    public String toString() {
        // amount is quoted as text, productCount is printed bare as a number, and roleInfo is
        // embedded through its own toString.
        return "\"EwOrderInfo\":{" +
                "\"amount\":\"" + amount + '\"' +
                ",\"orderNo\":\"" + orderNo + '\"' +
                ",\"productId\":\"" + productId + '\"' +
                ",\"productName\":\"" + productName + '\"' +
                ",\"sign\":\"" + sign + '\"' +
                ",\"extend\":\"" + extend + '\"' +
                ",\"productCount\":" + productCount +
                ",\"roleInfo\":\"" + roleInfo + '\"'+
                '}';
    }

    public static EwOrderInfo fromJson(String jsonStr){
        // Null or empty input returns null before parsing.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }

        EwOrderInfo orderInfo;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            orderInfo = new EwOrderInfo();
            // All fields use opt* getters, so only malformed top-level JSON makes this return
            // null, and missing strings become empty. Example: {"orderNo":"A1"} gives orderNo
            // "A1", productCount 1, the other strings "" and roleInfo null.
            orderInfo.setAmount(jsonObj.optString(KEY_AMOUNT))
                    .setOrderNo(jsonObj.optString(KEY_ORDER_NO))
                    .setProductId(jsonObj.optString(KEY_PRODUCT_ID))
                    .setProductName(jsonObj.optString(KEY_PRODUCT_NAME))
                    .setSign(jsonObj.optString(KEY_SIGN))
                    .setProductCount(jsonObj.optLong(KEY_PRODUCT_COUNT, 1))
                    .setExtend(jsonObj.optString(KEY_EXTEND))
                    .setRoleInfo(EwRoleInfo.fromJson(jsonObj.optString(KEY_ROLE_INFO)));
            return orderInfo;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
