/*
 * Parses the answer of the order request into PaymentInfo: the server order number, price,
 * currency and store product id. It shares the "pay" name with ProductListApi; SdkApi tells the
 * two apart by protocol number, 200008 here.
 */
package com.lorneren.api;

import com.lorneren.bean.PaymentInfo;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;

import org.json.JSONObject;

/**
 * 下单: the server order and the store product for one CP product.
 */
class OrderApi extends BaseApi<PaymentInfo> {

    private static final String TAG = LogUtils.makeLogTag("OrderApi");

    public OrderApi(int protocolVersion) {
        super(protocolVersion);
    }

    @Override
    protected String getApiName() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected PaymentInfo parseData(JSONObject dataJson) throws Exception {
        return parsePayment(dataJson);
    }

    protected PaymentInfo parsePayment(JSONObject dataJson) throws Exception {
        PaymentInfo info = new PaymentInfo();
        info.setOrder(JsonUtils.getString(dataJson, "ordernum"));
        info.setPrice(JsonUtils.getString(dataJson, "price"));
        info.setCurrency(JsonUtils.getString(dataJson, "currency"));
        // productid is the store's product id, not the CP product id sent as cpproductid.
        info.setChannelProductId(JsonUtils.getString(dataJson, "productid"));
        return info;
    }
}
