/*
 * Turns the server's verification reply for a Huawei in-app purchase into a ThirdPayResult and
 * returns it from parseData to the inherited request flow, which receives it unchanged because
 * handleResult is not overridden.
 */
package com.ew.intl.api;

import com.ew.intl.bean.ThirdPayResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;

import org.json.JSONObject;

public class HuaWeiValidationApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("HuaWeiValidationApi");

    public HuaWeiValidationApi(int apiType) {
        super(apiType);
    }

    /**
     * Shares the "pay" cache key with the other payment validation and order APIs.
     */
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
        return parseHuaWeiOrder(data);
    }

    protected ThirdPayResult parseHuaWeiOrder(JSONObject dataJson) throws Exception {
        ThirdPayResult result = new ThirdPayResult();
        // Success requires checkresult to be exactly 1; any other value, including a missing one
        // read as another number, marks the purchase as failed.
        result.setSuccess(JsonUtil.getInt(dataJson, "checkresult") == 1);
        // bill and localbill are divided by 100 through NumberUtil.divide with 2 as the scale
        // argument and then turned into strings, so a bill of 599 gives a price of 5.99.
        result.setPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "bill"),
                "100", 2).toString());
        result.setCurrency(JsonUtil.getString(dataJson, "currency"));
        result.setLocalPrice(NumberUtil.divide(JsonUtil.getString(dataJson, "localbill"),
                "100", 2).toString());
        result.setLocalCurrency(JsonUtil.getString(dataJson, "localcurrency"));
        result.setSdkOrder(JsonUtil.getString(dataJson, "ordernum"));
        result.setThirdProductId(JsonUtil.getString(dataJson, "productid"));
        result.setCpProductId(JsonUtil.getString(dataJson, "cpproductid"));
        result.setThirdOrderNum(JsonUtil.getString(dataJson, "thirdordernum"));
        return result;
    }
}
