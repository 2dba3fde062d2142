/*
 * Fluent settings for one interstitial load: ad unit id, whether to show a loading dialog, a
 * result listener, and a map of extra parameters. The setters return this for chaining. The
 * parameter methods return void and merge into one map that is created with the object and never
 * replaced.
 */
package com.ew.intl.ad.open;

import android.text.TextUtils;

import com.ew.intl.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class IyaInterstitialAdConfig {
    private String adUnitId;
    private boolean showLoading;
    private IyaInterstitialAdListener listener;
    /**
     * Returned as the live map by getParams, so changes made by the caller change this config.
     */
    private final Map<String, Object> params = new HashMap<>();

    public String getAdUnitId() {
        return adUnitId;
    }

    public IyaInterstitialAdConfig setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 是否显示加载框
     */
    public IyaInterstitialAdConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public IyaInterstitialAdListener getListener() {
        return listener;
    }

    public IyaInterstitialAdConfig setListener(IyaInterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null or empty key is ignored. A null value is kept, since HashMap allows it, and a
     * repeated key replaces the earlier value.
     */
    public void addParam(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Entries are copied into the existing map, and those keys override earlier ones. An empty or
     * null argument leaves the map unchanged.
     */
    public void addParams(Map<String, Object> params) {
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        this.params.putAll(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // The output looks like JSON, but values are not escaped; a null adUnitId prints as
        // "adUnitId":"null", and listener and params use their own toString.
        return "\"InterstitialAdConfig\":{" +
                "\"adUnitId\":\"" + adUnitId + "\"," +
                "\"showLoading\":" + showLoading + "," +
                "\"listener\":" + listener + "," +
                "\"params\":" + params +
                '}';
    }
}
