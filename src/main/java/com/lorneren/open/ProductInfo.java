/*
 * Describes a store product: id, price and currency, a display price, local price and currency, a
 * price in micro units and a description. fromJsonStr and toJson share the capitalised key
 * constants, so an object written by toJson can be read back by fromJsonStr. Parsing never throws
 * to the caller. On failure it prints the stack trace and returns an object with default or partly
 * filled values.
 */
package com.lorneren.open;

import com.lorneren.util.JsonUtils;
import com.lorneren.util.StringUtils;

import org.json.JSONObject;

/**
 * 商品信息
 */
public class ProductInfo {

    /**
     * Keys are capitalised, as in {"ProductId":"gem_100","Price":"0.99"}; renaming one stops JSON
     * that uses the old name from being read.
     */
    private static final String KEY_PRODUCT_ID = "ProductId";
    private static final String KEY_PRICE = "Price";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_DISPLAY_PRICE = "DisplayPrice";
    private static final String KEY_LOCAL_PRICE = "LocalPrice";
    private static final String KEY_LOCAL_CURRENCY = "LocalCurrency";
    private static final String KEY_PRICE_AMOUNT_MICROS = "PriceAmountMicros";
    private static final String KEY_DESCRIPTION = "Description";

    /**
     * 商品产品ID
     */
    private String productId;

    /**
     * 商品产品价格
     */
    private String price;

    /**
     * 支付币种
     */
    private String currency;

    /**
     * 展示价格
     */
    private String displayPrice;

    /**
     * 本地商品展示价格
     */
    private String localPrice;

    /**
     * 本地币种
     */
    private String localCurrency;

    /**
     * 以微分为单位的价格
     */
    private long priceAmountMicros;

    /**
     * 商品描述
     */
    private String description;

    /**
     * Always returns a non-null ProductInfo. Input that StringUtils.isEmpty judges empty returns
     * one with every field unset: price null and priceAmountMicros 0.
     */
    public static ProductInfo fromJsonStr(String jsonStr) {
        ProductInfo productInfo = new ProductInfo();
        if (StringUtils.isEmpty(jsonStr)) {
            return productInfo;
        }
        try {
            // org.json throws JSONException here on malformed text, and because this runs before
            // any setter, bad input yields the same all-default object as empty input.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Price alone passes "0" as a fallback to JsonUtils.getString; the other string keys
            // use the two-argument form.
            productInfo.setPrice(JsonUtils.getString(jsonObject, KEY_PRICE, "0"));
            productInfo.setDisplayPrice(JsonUtils.getString(jsonObject, KEY_DISPLAY_PRICE));
            productInfo.setLocalPrice(JsonUtils.getString(jsonObject, KEY_LOCAL_PRICE));
            productInfo.setLocalCurrency(JsonUtils.getString(jsonObject, KEY_LOCAL_CURRENCY));
            productInfo.setProductId(JsonUtils.getString(jsonObject, KEY_PRODUCT_ID));
            productInfo.setCurrency(JsonUtils.getString(jsonObject, KEY_CURRENCY));
            productInfo.setDescription(JsonUtils.getString(jsonObject, KEY_DESCRIPTION));
            productInfo.setPriceAmountMicros(JsonUtils.getLong(jsonObject, KEY_PRICE_AMOUNT_MICROS));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    @Override
    public String toString() {
        return "\"ProductInfo\":{" +
                "\"price\":\"" + price + "\"" +
                ",\"currency\":\"" + currency + "\"" +
                ",\"displayPrice\":\"" + displayPrice + "\"" +
                ",\"localPrice\":\"" + localPrice + "\"" +
                ",\"localCurrency\":\"" + localCurrency + "\"" +
                ",\"productId\":\"" + productId + "\"" +
                ",\"description\":\"" + description + "\"" +
                ",\"priceAmountMicros\":" + priceAmountMicros +
                '}';
    }


    /**
     * Writes every field under the same keys fromJsonStr reads. With org.json, putting a null
     * value removes the key, so a null price is left out of the output. Returns null if any put
     * throws.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_PRODUCT_ID, productId);
            jsonObject.put(KEY_PRICE, price);
            jsonObject.put(KEY_CURRENCY, currency);
            jsonObject.put(KEY_DISPLAY_PRICE, displayPrice);
            jsonObject.put(KEY_LOCAL_PRICE, localPrice);
            jsonObject.put(KEY_LOCAL_CURRENCY, localCurrency);
            jsonObject.put(KEY_PRICE_AMOUNT_MICROS, priceAmountMicros);
            jsonObject.put(KEY_DESCRIPTION, description);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when toJson failed, otherwise the compact JSON text.
     */
    public String toJsonStr() {
        JSONObject jsonObject = toJson();
        return jsonObject == null ? null : jsonObject.toString();
    }
}
