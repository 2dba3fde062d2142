/*
 * Describes one ad request or ad event: its type (reward 0 or interstitial 1), a tag, an ad unit
 * id, an error message and a show-loading flag. fromJson and toJson use the same keys, so a config
 * can go to JSON text and back. Each EwIyaAdVideoListener callback receives an instance of this
 * class.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: iya广告配置信息
 */
public class EwIyaAdConfig {

    public static final int AD_TYPE_REWARD = 0;
    public static final int AD_TYPE_INTERSTITIAL = 1;

    /**
     * Starts as reward; fromJson also yields 0, i.e. reward, when type is missing, because optInt
     * falls back to 0.
     */
    private int type = AD_TYPE_REWARD;
    private String tag;
    private String adUnitId;
    private String errorMsg;
    private boolean showLoading;


    private static final String KEY_TYPE = "type";
    private static final String KEY_TAG = "tag";
    private static final String KEY_AD_UNIT_ID = "adUnitId";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_SHOW_LOADING = "showLoading";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static EwIyaAdConfig fromJson(String jsonStr){
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }

        EwIyaAdConfig adConfig;
        try {
            // If parsing throws, the partly built object is discarded and null is returned.
            adConfig = new EwIyaAdConfig();
            JSONObject jsonObject = new JSONObject(jsonStr);
            adConfig.setType(jsonObject.optInt(KEY_TYPE));
            adConfig.setTag(jsonObject.optString(KEY_TAG));
            adConfig.setAdUnitId(jsonObject.optString(KEY_AD_UNIT_ID));
            adConfig.setErrorMsg(jsonObject.optString(KEY_ERROR_MSG));
            // optBoolean accepts true/false or the strings "true"/"false"; anything else,
            // including a missing key, gives false.
            adConfig.setShowLoading(jsonObject.optBoolean(KEY_SHOW_LOADING));
            return adConfig;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }


    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TYPE, type);
            // A null tag, adUnitId or errorMsg is left out of the JSON because put with null
            // removes the key; fromJson then reads it back as an empty string, not null.
            jsonObject.put(KEY_TAG, tag);
            jsonObject.put(KEY_AD_UNIT_ID, adUnitId);
            jsonObject.put(KEY_ERROR_MSG, errorMsg);
            jsonObject.put(KEY_SHOW_LOADING, showLoading);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
