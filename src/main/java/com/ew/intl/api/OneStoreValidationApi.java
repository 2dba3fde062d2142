/*
 * Turns the server's verification reply for a OneStore purchase into a OneStorePayResult, then on
 * success overwrites its product id with the one given to the constructor before passing the
 * result to BaseApi.
 */
package com.ew.intl.api;

import com.ew.intl.bean.OneStorePayResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;

import org.json.JSONObject;

class OneStoreValidationApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("OneStoreValidationApi");

    /**
     * Product id supplied by the caller, which takes precedence over the productid field in the
     * server reply.
     */
    private final String productId;

    public OneStoreValidationApi(int apiType, String productId) {
        super(apiType);
        this.productId = productId;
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
        return parseOneStoreOrder(data);
    }

    @Override
    protected void handleResult(Object data) {
        OneStorePayResult result = (OneStorePayResult) data;
        setProductId(result);
    }

    /**
     * Replaces the productid set in parseOneStoreOrder, so the result handed to the base class
     * carries the caller's id instead of the reply's.
     */
    protected void setProductId(OneStorePayResult data) {
        OneStorePayResult result = data;
        result.setOneStoreProductId(productId);
        super.handleResult(result);
    }

    protected OneStorePayResult parseOneStoreOrder(JSONObject dataJson) throws Exception {
        OneStorePayResult result = new OneStorePayResult();
        // Success needs checkresult to be exactly 1, and amounts are divided by 100 with scale 2
        // as in the other validation APIs; unlike the Google and Huawei variants, no third-party
        // order number is read.
        result.setSuccess(JsonUtil.getInt(dataJson, "checkresult") == 1);
        result.setPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "bill"),
                "100", 2).toString());
        result.setCurrency(JsonUtil.getString(dataJson, "currency"));
        result.setLocalPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "localbill"),
                "100", 2).toString());
        result.setLocalCurrency(JsonUtil.getString(dataJson, "localcurrency"));
        result.setSdkOrder(JsonUtil.getString(dataJson, "ordernum"));
        result.setOneStoreProductId(JsonUtil.getString(dataJson, "productid"));
        result.setCpProductId(JsonUtil.getString(dataJson, "cpproductid"));
        return result;
    }
}
