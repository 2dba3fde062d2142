/*
 * Turns the server's verification reply for a Google purchase into a GooglePayResult holding the
 * success flag, prices, currencies, product ids and both the SDK and Google order numbers, and
 * passes it to BaseApi unchanged.
 */
package com.ew.intl.api;

import com.ew.intl.bean.GooglePayResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;

import org.json.JSONObject;

class ValidateGoogleOrderApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("ValidateGoogleOrderApi");

    public ValidateGoogleOrderApi(int apiType) {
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
        return parseGoogleOrder(data);
    }

    protected GooglePayResult parseGoogleOrder(JSONObject dataJson) throws Exception {
        GooglePayResult result = new GooglePayResult();
        // Success requires checkresult to be exactly 1; bill and localbill are divided by 100 with
        // 2 as the scale, so a bill of 1099 becomes 10.99.
        result.setSuccess(JsonUtil.getInt(dataJson, "checkresult") == 1);
        result.setPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "bill"),
                "100", 2).toString());
        result.setCurrency(JsonUtil.getString(dataJson, "currency"));
        result.setLocalPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "localbill"),
                "100", 2).toString());
        result.setLocalCurrency(JsonUtil.getString(dataJson, "localcurrency"));
        result.setGoogleProductId(JsonUtil.getString(dataJson, "productid"));
        result.setCpProductId(JsonUtil.getString(dataJson, "cpproductid"));
        result.setOrder(JsonUtil.getString(dataJson, "ordernum"));
        result.setGoogleOrder(JsonUtil.getString(dataJson, "googleordernum"));
        return result;
    }

    /**
     * Validation gets the same retry limit of 3 as InitApi, plus a retry delay value of 2 that no
     * other API in this package sets.
     */
    @Override
    protected int getMaxRetryCount(){
        return 3;
    }
    @Override
    protected int getRetryDelay(){
        return 2;
    }
}
