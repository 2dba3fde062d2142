/*
 * Ties a price, kept as a string, to two product IDs, cpProductId and realProductId, in one
 * immutable Serializable value. All three fields are set once in the constructor and only read
 * afterwards.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 每个商品的唯一标识信息
 */

public class SdkProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The price is stored as given, with no parsing or currency handling.
     */
    private final String price;
    private final String cpProductId;
    private final String realProductId;

    public SdkProductInfo(String price, String cpProductId, String realProductId) {
        this.price = price;
        this.cpProductId = cpProductId;
        this.realProductId = realProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getRealProductId() {
        return realProductId;
    }

    @Override
    public String toString() {
        return "{" +
                "\"price\":\"" + price + '\"' +
                ",\"cpProductId\":\"" + cpProductId + '\"' +
                ",\"realProductId\":\"" + realProductId + '\"' +
                '}';
    }
}
