/*
 * Carries one Google Play purchase together with the SDK's own order, price and product data, and
 * round-trips it through JSON under the capitalized KEY_ names. fromJson reads back what toJson
 * writes, and tryTimes counts how often the record has been serialized. Because toJson increments
 * tryTimes as a side effect, every call to it counts as a new attempt, while toString only reads
 * fields. fromJson yields null rather than a partial object when the text cannot be parsed.
 */
package com.ew.intl.bean;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * google 支付信息.
 *
 */

public class GooglePayInfo {
    /**
     * These keys are shared by toJson and fromJson; renaming one makes fromJson miss the value
     * that toJson stored under the old name.
     */
    private static final String KEY_PRICE = "Price";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_REAL_PRICE = "RealPrice";
    private static final String KEY_REAL_CURRENCY = "RealCurrency";
    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_ORDER = "Order";
    private static final String KEY_GOOGLE_ORDER = "GoogleOrder";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_CP_PRODUCT_ID = "CpProductId";
    private static final String KEY_GOOGLE_PRODUCT_ID = "GoogleProductId";
    private static final String KEY_SERVER_ID = "ServerId";
    private static final String KEY_ORIGINAL_JSON = "OriginalJson";
    private static final String KEY_SIGNATURE = "Signature";
    private static final String KEY_TRY_TIMES = "TryTimes";
    private static final String KEY_CONSUMED = "Consumed";

    /**
     * Starts at 0 on a new instance and is raised by each toJson call, not only through its
     * setter.
     */
    private int tryTimes = 0;

    private String price;

    private String realPrice;

    private String productName;

    private String order;

    private String googleOrder;

    private String currency;

    private String realCurrency;

    private String token;

    private String cpProductId;

    private String googleProductId;

    private String serverId;

    private String originalJson;

    private String signature;

    /**
     * Defaults to false, and fromJson also falls back to false when the Consumed key is absent.
     */
    private boolean consumed;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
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

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
    }

    @Override
    public String toString() {
        // Uses lowercase keys that differ from the KEY_ constants, so this text cannot be fed to
        // fromJson. It leaves tryTimes unchanged, which is why toJson can log this instance on
        // failure without changing the count again.
        return "{" +
                "\"price\":\"" +
                price +
                "\",\"currency\":\"" +
                currency +
                "\",\"realPrice\":\"" +
                realPrice +
                "\",\"realCurrency\":\"" +
                realCurrency +
                "\",\"productName\":\"" +
                productName +
                "\",\"order\":\"" +
                order +
                "\",\"googleOrder\":\"" +
                googleOrder +
                "\",\"token\":\"" +
                token +
                "\",\"cpProductId\":\"" +
                cpProductId +
                "\",\"googleProductId\":\"" +
                googleProductId +
                "\",\"serverId\":\"" +
                serverId +
                "\",\"originalJson\":\"" +
                originalJson +
                "\",\"signature\":\"" +
                signature +
                "\",\"tryTimes\":" +
                tryTimes +
                ",\"consumed\":" +
                consumed +
                "}";
    }

    /**
     * Being static, it is initialized when the class loads, before any toJson or fromJson call can
     * use it.
     */
    private static final String TAG = LogUtils.makeLogTag("GooglePayInfo");

    /**
     * Serializes every field into a new JSONObject. With org.json, putting a null value removes
     * the key, so unset fields are left out of the output rather than written as null. If a put
     * throws, the warning is logged and the keys written so far are still returned.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_PRICE, price);
            jo.put(KEY_CURRENCY, currency);
            jo.put(KEY_REAL_PRICE, realPrice);
            jo.put(KEY_REAL_CURRENCY, realCurrency);
            jo.put(KEY_PRODUCT_NAME, productName);
            jo.put(KEY_ORDER, order);
            jo.put(KEY_GOOGLE_ORDER, googleOrder);
            jo.put(KEY_TOKEN, token);
            jo.put(KEY_CP_PRODUCT_ID, cpProductId);
            jo.put(KEY_GOOGLE_PRODUCT_ID, googleProductId);
            jo.put(KEY_SERVER_ID, serverId);
            jo.put(KEY_ORIGINAL_JSON, originalJson);
            jo.put(KEY_SIGNATURE, signature);
            // The pre-increment writes the new value. A fresh instance writes 1 and holds 1
            // afterwards; a second call on it writes 2.
            jo.put(KEY_TRY_TIMES, ++tryTimes);
            jo.put(KEY_CONSUMED, consumed);
        } catch (Exception e) {
            LogUtils.w(TAG, "toJson GooglePayInfo: " + this + ", error: ", e);
        }
        return jo.toString();
    }

    public static GooglePayInfo fromJson(String src) {
        // Any exception while parsing, including malformed text, makes the method return null
        // instead of the partly filled instance.
        GooglePayInfo info = new GooglePayInfo();
        try {
            JSONObject jo = new JSONObject(src);
            info.setPrice(JsonUtil.getString(jo, KEY_PRICE));
            info.setCurrency(JsonUtil.getString(jo, KEY_CURRENCY));
            info.setRealPrice(JsonUtil.getString(jo, KEY_REAL_PRICE));
            info.setRealCurrency(JsonUtil.getString(jo, KEY_REAL_CURRENCY));
            info.setProductName(JsonUtil.getString(jo, KEY_PRODUCT_NAME));
            info.setOrder(JsonUtil.getString(jo, KEY_ORDER));
            info.setGoogleOrder(JsonUtil.getString(jo, KEY_GOOGLE_ORDER));
            info.setCpProductId(JsonUtil.getString(jo, KEY_CP_PRODUCT_ID));
            info.setGoogleProductId(JsonUtil.getString(jo, KEY_GOOGLE_PRODUCT_ID));
            info.setToken(JsonUtil.getString(jo, KEY_TOKEN));
            info.setServerId(JsonUtil.getString(jo, KEY_SERVER_ID));
            info.setOriginalJson(JsonUtil.getString(jo, KEY_ORIGINAL_JSON));
            info.setSignature(JsonUtil.getString(jo, KEY_SIGNATURE));
            // Restores the count that toJson already incremented, so a record read back and
            // serialized again goes one higher. For example, a stored 2 is written as 3.
            info.setTryTimes(JsonUtil.getInt(jo, KEY_TRY_TIMES));
            info.setConsumed(JsonUtil.getBoolean(jo, KEY_CONSUMED, false));
        } catch (Exception e) {
            LogUtils.w(TAG, "fromJson src: " + src + ", error: ", e);
            return null;
        }
        return info;
    }
}
