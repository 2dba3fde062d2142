/*
 * Fluent settings for one rewarded ad load: ad unit id, loading-dialog flag, listener and extra
 * parameters. The setters return this for chaining. The parameter methods return void and fill one
 * map that lives as long as this config.
 */
package com.ew.intl.ad.open;

import android.text.TextUtils;

import com.ew.intl.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class IyaRewardedAdConfig {
    private String adUnitId;
    /**
     * Defaults to false, so no loading dialog is requested unless a caller sets it.
     */
    private boolean showLoading;
    private IyaRewardedAdListener listener;
    private final Map<String, Object> params = new HashMap<>();

    public String getAdUnitId() {
        return adUnitId;
    }

    public IyaRewardedAdConfig setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 是否显示加载框
     */
    public IyaRewardedAdConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public IyaRewardedAdListener getListener() {
        return listener;
    }

    public IyaRewardedAdConfig setListener(IyaRewardedAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null or empty key is ignored, a null value is stored, and a repeated key overwrites the
     * earlier value.
     */
    public void addParam(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Merges into the existing map instead of replacing it, and on a key clash the incoming value
     * wins.
     */
    public void addParams(Map<String, Object> params) {
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        this.params.putAll(params);
    }

    /**
     * This is the config's own map, not a copy.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // The values are concatenated without escaping, so quotes inside adUnitId or params make
        // the output invalid JSON.
        return "\"RewardedAdConfig\":{" +
                "\"adUnitId\":\"" + adUnitId + "\"," +
                "\"showLoading\":" + showLoading + "," +
                "\"listener\":" + listener + "," +
                "\"params\":" + params +
                '}';
    }
}
