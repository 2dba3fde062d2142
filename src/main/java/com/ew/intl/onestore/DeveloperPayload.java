/*
 * Holds the user id and server order that are written into a OneStore purchase's developer
 * payload. toJsonStr turns them into JSON, and parse reads them back. A payload that is empty or
 * cannot be read gives user id 0 and an empty order.
 */
package com.ew.intl.onestore;

import android.text.TextUtils;

import com.ew.intl.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeveloperPayload {

    /**
     * 0 stands for "no owner": OneStorePayClient.isCurrentUser never matches it.
     */
    private long userId = 0;
    private String order = "";

    private static final String KEY_UID = "uid";
    private static final String KEY_ORDER = "order";

    public DeveloperPayload() {
    }

    public DeveloperPayload(long userId, String order) {
        this.userId = userId;
        this.order = order;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // Built by hand, so uid is written as a quoted string and order is inserted as is; the
        // payload sent to the store uses toJsonStr instead.
        return "{"
                + "\"" + KEY_UID + "\":\"" + userId + "\","
                + "\"" + KEY_ORDER + "\":\"" + order + "\""
                + "}";
    }

    public String toJsonStr() {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_UID, userId);
            json.put(KEY_ORDER, order);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Never throws and never returns null. On a null or empty string, or on any exception while
     * reading, the fields not yet set keep their defaults of uid 0 and "".
     */
    public static DeveloperPayload parse(String jsonStr) {
        DeveloperPayload item = new DeveloperPayload();
        if (TextUtils.isEmpty(jsonStr)) {
            return item;
        }

        try {
            JSONObject obj = new JSONObject(jsonStr);
            item.setUserId(JsonUtil.getLong(obj, KEY_UID));

            item.setOrder(JsonUtil.getString(jsonStr, KEY_ORDER));

        } catch (Exception ignored) {
        }

        return item;
    }

}
