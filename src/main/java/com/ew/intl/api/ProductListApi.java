/*
 * Builds a product list from a data JSON object holding three parallel comma-separated strings:
 * prices, cpgoods and store product ids. The request id goes to BaseApi, the cache key is pay, and
 * parseData delegates to parseProductList.
 */
package com.ew.intl.api;

import com.ew.intl.bean.SdkProductInfo;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ProductListApi extends BaseApi<List<SdkProductInfo>> {

    private static final String TAG = LogUtils.makeLogTag("ProductListApi");

    public ProductListApi(int requestId) {
        super(requestId);
    }

    @Override
    protected List<SdkProductInfo> parseData(JSONObject dataJson)
            throws Exception {
        return parseProductList(dataJson);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getCacheKey() {
        return "pay";
    }

    /**
     * Entries are matched by position and the count comes from prices; e.g. prices 99,499 with
     * cpgoods a,b and goods g1,g2 give two products priced 0.99 and 4.99.
     */
    protected List<SdkProductInfo> parseProductList(JSONObject dataJson)
            throws Exception {
        List<SdkProductInfo> productInfoList = new ArrayList<>();
        try {
            /* 解析商品 */
            String prices = JsonUtil.getString(dataJson, "prices"); // 价格
            String cpgoods = JsonUtil.getString(dataJson, "cpgoods"); // 商品
            String goods = JsonUtil.getString(dataJson, "goods"); // google商品id
            String[] priceArray = prices.split(",");
            String[] cpGoodsArray = cpgoods.split(",");
            String[] googleProductIds = goods.split(",");
            for (int i = 0; i < priceArray.length; i++) {
                SdkProductInfo productInfo = new SdkProductInfo(formatPrice(priceArray[i]),
                        cpGoodsArray[i], googleProductIds[i]);
                LogUtils.debug(TAG, "GoogleProductInfo: " + productInfo);
                productInfoList.add(productInfo);
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "parseJson: error: ", e);
            productInfoList = null;
        }
        return productInfoList;
    }

    /**
     * Divides the raw price by 100 through NumberUtil with 2 as the third argument and returns its
     * string form, so 499 becomes 4.99.
     */
    private String formatPrice(String price) {
        return NumberUtil.divide(price, "100", 2).toString();
    }
}
