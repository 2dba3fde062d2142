/*
 * Parses the product query answer into a map from store product id to ProductDetail2, in the order
 * the server lists them; it shares the "pay" name with OrderApi and is run with protocol 200007 by
 * SdkApi.
 */
package com.lorneren.api;

import com.lorneren.bean.ProductDetail2;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品查询: the store products behind the CP product ids, keyed by store product id.
 */
class ProductListApi extends BaseApi<Map<String, ProductDetail2>> {

    private static final String TAG = LogUtils.makeLogTag("ProductListApi");

    public ProductListApi(int protocolVersion) {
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
    protected Map<String, ProductDetail2> parseData(JSONObject dataJson) throws Exception {
        return parseProducts(dataJson);
    }

    /**
     * products: [{"productid","cpproductid","price","currency"}]; ids the server does not know are
     * simply absent.
     */
    protected Map<String, ProductDetail2> parseProducts(JSONObject dataJson) throws Exception {
        // LinkedHashMap keeps the server's order when the map is iterated.
        Map<String, ProductDetail2> products = new LinkedHashMap<>();
        JSONArray array = JsonUtils.getJsonArray(dataJson, "products");
        // A missing or empty products array gives an empty map, not null.
        if (!CollectionUtils.isNotEmptyArray(array)) {
            return products;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (item == null) {
                continue;
            }
            ProductDetail2 detail = new ProductDetail2();
            detail.setRealProductId(JsonUtils.getString(item, "productid"));
            detail.setCpProductId(JsonUtils.getString(item, "cpproductid"));
            detail.setPrice(JsonUtils.getString(item, "price"));
            detail.setCurrency(JsonUtils.getString(item, "currency"));
            // A repeated productid replaces the earlier detail but keeps its first position; two
            // entries for p1 leave one, with the second's price.
            products.put(detail.getRealProductId(), detail);
        }
        return products;
    }
}
