/*
 * Turns the server's reply to an order request into an ApiRequest that describes a follow-up
 * request: its URL, method, order number, sign key, parameter string, type id and an optional
 * callback URL.
 */
package com.ew.intl.api;

import com.ew.intl.bean.ApiRequest;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

class OrderApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("OrderApi");

    public OrderApi(int apiType) {
        super(apiType);
    }

    @Override
    protected String getCacheKey() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseOrder(data);
    }

    protected ApiRequest parseOrder(JSONObject dataJson) throws Exception {
        ApiRequest result = new ApiRequest();
        String encUrl = JsonUtil.getString(dataJson, "url");
        // An empty URL skips decoding; a failed UTF-8 decode only prints the stack trace and
        // stores the still-encoded value, so the request object is built either way.
        if (!StringUtils.isEmpty(encUrl)) {
            try {
                encUrl = URLDecoder.decode(encUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.setUrl(encUrl);
        result.setMethod(JsonUtil.getString(dataJson, "method"));
        result.setOrder(JsonUtil.getString(dataJson, "ordernum"));
        result.setSignKey(JsonUtil.getString(dataJson, "signkey"));
        result.setParam(JsonUtil.getString(dataJson, "parameter"));
        result.setTypeId(JsonUtil.getString(dataJson, "typeid"));
        // callbackurl is read only when the key is present, so the callback stays unset when the
        // reply leaves it out.
        if (dataJson.has("callbackurl")) {
            result.setCallback(JsonUtil.getString(dataJson, "callbackurl"));
        }
        return result;
    }
}
