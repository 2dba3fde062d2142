/*
 * Describes how a single runtime permission should be requested: the permission string, three
 * prompt texts and two flags. fromJson is the only way shown to build these objects in bulk. It
 * reads a JSON array of objects and maps each object's keys onto one instance through the setters.
 * Parse failures are logged rather than thrown, so callers always get a list back.
 */
package com.ew.unity.open;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 应用权限配置
 * </pre>
 */
public class PermissionConfig {
    /**
     * The names of the JSON keys that fromJson reads; these constants are used only there.
     */
    private static final String KEY_PERMISSION = "permission";
    private static final String KEY_BEFORE_REQUEST_TIPS = "beforeRequestTips";
    private static final String KEY_RATIONALE_TIPS = "rationaleTips";
    private static final String KEY_MISSING_TIPS = "missingTips";
    private static final String KEY_IS_NECESSARY = "isNecessary";
    private static final String KEY_FORCE_REQUEST = "forceRequest";


    /**
     * Stored as given, with no check that it names a real Android permission.
     */
    private String permission;

    private String beforeRequestTips;
    private String rationaleTips;
    private String missingTips;
    /**
     * The getter is isNecessary() and the setter is setNecessary(); fromJson reads this flag from
     * the "isNecessary" key.
     */
    private boolean isNecessary;
    private boolean forceRequest;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getBeforeRequestTips() {
        return beforeRequestTips;
    }

    public void setBeforeRequestTips(String beforeRequestTips) {
        this.beforeRequestTips = beforeRequestTips;
    }

    public String getRationaleTips() {
        return rationaleTips;
    }

    public void setRationaleTips(String rationaleTips) {
        this.rationaleTips = rationaleTips;
    }

    public String getMissingTips() {
        return missingTips;
    }

    public void setMissingTips(String missingTips) {
        this.missingTips = missingTips;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public boolean isForceRequest() {
        return forceRequest;
    }

    public void setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation from the fields themselves, so a null string field
        // appears as the word null inside quotes.
        return "\"PermissionConfig\":{" +
                "\"permission\":\"" + permission + "\"" +
                ",\"beforeRequestTips\":\"" + beforeRequestTips + "\"" +
                ",\"rationaleTips\":\"" + rationaleTips + "\"" +
                ",\"missingTips\":\"" + missingTips + "\"" +
                ",\"isNecessary\":" + isNecessary +
                ",\"forceRequest\":" + forceRequest +
                "}";
    }

    /**
     * Returns a new list on every call, with one PermissionConfig for each array element, in array
     * order. For example, [{"permission":"android.permission.CAMERA","isNecessary":true}] gives
     * one config with three empty tip strings, isNecessary true and forceRequest false.
     */
    public static List<PermissionConfig> fromJson(String json) {
        List<PermissionConfig> list = new ArrayList<>();
        try {
            // Text that is not a JSON array throws JSONException here, before any entry is added,
            // and the method then returns an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                PermissionConfig config = new PermissionConfig();
                // optString returns an empty string for a missing key, so absent texts come back
                // as "" and never as null.
                config.setPermission(obj.optString(KEY_PERMISSION));
                config.setBeforeRequestTips(obj.optString(KEY_BEFORE_REQUEST_TIPS));
                config.setRationaleTips(obj.optString(KEY_RATIONALE_TIPS));
                config.setMissingTips(obj.optString(KEY_MISSING_TIPS));
                // A missing or unreadable flag defaults to false for both booleans.
                config.setNecessary(obj.optBoolean(KEY_IS_NECESSARY, false));
                config.setForceRequest(obj.optBoolean(KEY_FORCE_REQUEST, false));
                list.add(config);
            }
        } catch (JSONException e) {
            // A failure partway through the array keeps the entries already added, so the returned
            // list may be shorter than the input without any error reaching the caller.
            e.printStackTrace();
        }
        return list;
    }

}
