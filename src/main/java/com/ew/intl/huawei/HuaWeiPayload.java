/*
 * Holds the details of one purchase as plain string fields and converts them to and from a flat
 * JSON object keyed by the constants below. toJson and fromJson form a round trip: every field
 * written by one is read back by the other under the same key. Failures are logged rather than
 * thrown, but the two directions differ: toJson still returns whatever JSON it built, while
 * fromJson returns null.
 */
package com.ew.intl.huawei;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class HuaWeiPayload {

    /**
     * Key names shared by toJson and fromJson; renaming one changes the stored format, and strings
     * written earlier would then no longer fill that field.
     */
    private static final String KEY_PRICE = "Price";
    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_CP_ORDER = "CPOrder";
    private static final String KEY_SDK_ORDER = "SDKOrder";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_CP_PRODUCT_ID = "CpProductId";
    private static final String KEY_HW_PRODUCT_ID = "HwProductId";
    private static final String KEY_SERVER_ID = "ServerId";
    private static final String KEY_USER_ID = "UserId";

    private static final String TAG = LogUtils.makeLogTag("GooglePayInfo");

    /**
     * No field is required or validated, and any of them may be null.
     */
    private String price;
    private String productName;
    private String cpOrder;
    private String sdkOrder;
    private String currency;
    private String cpProductId;
    private String hwProductId;
    private String serverId;
    private String userId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getHwProductId() {
        return hwProductId;
    }

    public void setHwProductId(String hwProductId) {
        this.hwProductId = hwProductId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Also used in the warning toJson logs on failure, so a failed conversion shows every
        // field value.
        return "HwPayload{" +
                "price='" + price + '\'' +
                ", productName='" + productName + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", sdkOrder='" + sdkOrder + '\'' +
                ", currency='" + currency + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", hwProductId='" + hwProductId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * With org.json, putting a null value removes the key rather than storing JSON null, so unset
     * fields are just absent; a payload with only price set to 9.99 becomes {"Price":"9.99"}.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(KEY_PRICE, price);
            jsonObject.put(KEY_PRODUCT_NAME, productName);
            jsonObject.put(KEY_CP_ORDER, cpOrder);
            jsonObject.put(KEY_SDK_ORDER, sdkOrder);
            jsonObject.put(KEY_CURRENCY, currency);
            jsonObject.put(KEY_CP_PRODUCT_ID, cpProductId);
            jsonObject.put(KEY_HW_PRODUCT_ID, hwProductId);
            jsonObject.put(KEY_SERVER_ID, serverId);
            jsonObject.put(KEY_USER_ID, userId);

        } catch (Exception e) {
            // Reached only if a put throws; the fields already added stay in the object and the
            // partial JSON is still returned below, so the result is never null.
            LogUtils.w(TAG, "toJson GooglePayInfo: " + this + ", error: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Parses a string written by toJson; each field is read through JsonUtil.getString, so what a
     * missing key yields depends on that helper. Any exception, such as text that is not a JSON
     * object, makes the whole result null.
     */
    public static HuaWeiPayload fromJson(String src) {
        HuaWeiPayload payload = new HuaWeiPayload();
        try {

            JSONObject jo = new JSONObject(src);

            payload.setPrice(JsonUtil.getString(jo, KEY_PRICE));
            payload.setProductName(JsonUtil.getString(jo, KEY_PRODUCT_NAME));
            payload.setCpOrder(JsonUtil.getString(jo, KEY_CP_ORDER));
            payload.setSdkOrder(JsonUtil.getString(jo, KEY_SDK_ORDER));
            payload.setCpProductId(JsonUtil.getString(jo, KEY_CP_PRODUCT_ID));
            payload.setHwProductId(JsonUtil.getString(jo, KEY_HW_PRODUCT_ID));
            payload.setCurrency(JsonUtil.getString(jo, KEY_CURRENCY));
            payload.setServerId(JsonUtil.getString(jo, KEY_SERVER_ID));
            payload.setUserId(JsonUtil.getString(jo, KEY_USER_ID));

        } catch (Exception e) {
            LogUtils.w(TAG, "fromJson src: " + src + ", error: ", e);
            // Discarding the partly filled object lets callers tell bad input (null) apart from a
            // payload whose fields are merely empty.
            payload = null;
        }
        return payload;
    }
}
