/*
 * Describes a purchasable product: base and display prices, a local price and currency, product
 * id, currency, description and a long amount. Values arrive only through setters, since no
 * parsing method exists. toJson serializes them under private KEY_ names. A list of these is what
 * EwQueryProductCallback.onQuerySuccess receives.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 产品信息
 */
public class EwProductInfo implements EwJsonObject {
    private String price;
    private String displayPrice;
    private String localPrice;
    private String localCurrency;
    private String productId;
    private String currency;
    private String description;
    /**
     * The only numeric price field; it stays 0 until set, and toJson writes it as a JSON number.
     */
    private long priceAmountMicros;

    /**
     * Private, unlike the public keys in EwPayResult and EwInitData, so readers of toJson output
     * must use these literal names.
     */
    private static final String KEY_PRICE = "price";
    private static final String KEY_DISPLAY_PRICE = "displayPrice";
    private static final String KEY_LOCAL_PRICE = "localPrice";
    private static final String KEY_LOCAL_CURRENCY = "localCurrency";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PRICE_AMOUNT_MICROS = "priceAmountMicros";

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
        // price is unquoted while priceAmountMicros, a long, is quoted; the text is meant for
        // logs, not for parsing back.
        return "\"EwProductInfo\":{" +
                "\"price\":" + price +
                ",\"displayPrice\":\"" + displayPrice + '\"' +
                ",\"localPrice\":\"" + localPrice + '\"' +
                ",\"localCurrency\":\"" + localCurrency + '\"' +
                ",\"productId\":\"" + productId + '\"' +
                ",\"currency\":\"" + currency + '\"' +
                ",\"description\":\"" + description + '\"' +
                ",\"priceAmountMicros\":\"" + priceAmountMicros + '\"' +
                '}';
    }

    @Override
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // String fields left null are omitted from the JSON, since put with null removes the
            // key.
            jsonObject.put(KEY_PRICE, price);
            jsonObject.put(KEY_DISPLAY_PRICE, displayPrice);
            jsonObject.put(KEY_LOCAL_PRICE, localPrice);
            jsonObject.put(KEY_LOCAL_CURRENCY, localCurrency);
            jsonObject.put(KEY_PRODUCT_ID, productId);
            jsonObject.put(KEY_CURRENCY, currency);
            jsonObject.put(KEY_DESCRIPTION, description);
            // Written as a number, so a value of 0 still appears even if never set.
            jsonObject.put(KEY_PRICE_AMOUNT_MICROS, priceAmountMicros);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
