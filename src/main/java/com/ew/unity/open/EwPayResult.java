/*
 * Holds the outcome of a completed payment: price, currency, order id, product id and a mark. The
 * constructor sets all five at once, and setters can change them afterwards. As an EwJsonObject it
 * serializes through toJson under the public KEY_ names. It is the value passed to
 * EwPaymentCallback.onPaymentCompleted.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付结果
 */
public class EwPayResult implements EwJsonObject {

    /**
     * Public so the receiving side can read the toJson output by the same names.
     */
    public static final String KEY_PRICE = "price";
    public static final String KEY_CURRENCY = "currency";
    public static final String KEY_CP_ORDER = "cpOrder";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_MARK = "mark";

    private String price;
    private String currency;
    private String cpOrder;
    private String productId;
    private String mark;

    /**
     * All five values are stored exactly as given; none are checked for null or format.
     */
    public EwPayResult(String price, String currency, String cpOrder, String productId, String mark) {
        this.price = price;
        this.currency = currency;
        this.cpOrder = cpOrder;
        this.productId = productId;
        this.mark = mark;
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

    @Override
    public String toString() {
        // price is written without quotes while the other strings are quoted, e.g. price 6.00 and
        // currency USD give "price":6.00,"currency":"USD".
        return "\"EwPayResult\":{" +
                "\"price\":" + price +
                ",\"currency\":\"" + currency + '\"' +
                ",\"cpOrder\":\"" + cpOrder + '\"' +
                ",\"productId\":\"" + productId + '\"' +
                ",\"mark\":\"" + mark + '\"' +
                '}';
    }

    @Override
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Each value is put as a string; a null one leaves its key out of the output because
            // put with null removes it.
            jsonObject.put(KEY_PRICE, price);
            jsonObject.put(KEY_CURRENCY, currency);
            jsonObject.put(KEY_CP_ORDER, cpOrder);
            jsonObject.put(KEY_PRODUCT_ID, productId);
            jsonObject.put(KEY_MARK, mark);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }


    }
}
