/*
 * Holds the parameters of one API action request as separate mutable strings: address, method,
 * order number, signing key, parameters, type id and callback. Nothing is validated or defaulted,
 * so any field that was never set stays null.
 */
package com.ew.intl.bean;

/**
 * API action 请求信息.
 *
 */

public class ApiRequest {
    // 请求地址
    private String url;
    // 请求方式
    private String method;
    // 订单号
    private String order;
    // 验签密钥
    private String signKey;
    // 请求参数
    private String param;
    // 类型 id
    private String typeId;
    // 回调
    private String callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by plain concatenation, not through a JSON library. Values are
        // not escaped, so a null field appears as the quoted word "null". A value that itself
        // contains a double quote yields text a JSON parser would reject.
        return "{" +
                "\"url\":\"" +
                url +
                "\",\"method\":\"" +
                method +
                "\",\"order\":\"" +
                order +
                "\",\"signKey\":\"" +
                signKey +
                "\",\"param\":\"" +
                param +
                "\",\"typeId\":\"" +
                typeId +
                "\",\"callback\":\"" +
                callback +
                "\"}";
    }
}
