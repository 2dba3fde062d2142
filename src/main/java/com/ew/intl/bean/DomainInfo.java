/*
 * Pairs a domain ID with its list of URLs and converts it to and from a JSON object of the form
 * {"id":…, "url":[…]}. fromJson drops empty URL entries while reading, and both constructors copy
 * the URLs into the object's own list.
 */
package com.ew.intl.bean;

import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网址信息
 */

public class DomainInfo {
    private static final String KEY_ID = "id";
    private static final String KEY_URL = "url";

    /**
     * 网址标识
     */
    private final String domainId;
    /**
     * 网址列表
     */
    private final List<String> urls = new ArrayList<>();

    /**
     * Copy constructor: the ID and the URL strings are shared, but the list is new. Adding to or
     * removing from one instance's URLs leaves the other's unchanged.
     */
    public DomainInfo(DomainInfo domainInfo) {
        this.domainId = domainInfo.domainId;
        if (CollectionUtils.isNotEmpty(domainInfo.getUrls())) {
            urls.addAll(domainInfo.getUrls());
        }
    }

    public DomainInfo(String domainId, List<String> urls) {
        this.domainId = domainId;
        if (CollectionUtils.isNotEmpty(urls)) {
            this.urls.addAll(urls);
        }
    }

    public String getDomainId() {
        return domainId;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this instance.
     */
    public List<String> getUrls() {
        return urls;
    }

    @Override
    public String toString() {
        return "{" +
                "\"domainId\":\"" + domainId + '\"' +
                ",\"domainList\":" + urls +
                '}';
    }

    /**
     * Returns null on any JSON error, and DomainInfoList.toJson skips such results.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_ID, domainId);
            json.put(KEY_URL, new JSONArray(urls));
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static DomainInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Each URL is read with optString and kept only when StringUtils.isNotEmpty accepts it, so
        // ["a", "", "b"] gives [a, b].
        String domainId = JsonUtil.getString(json, KEY_ID);
        List<String> urls = new ArrayList<>();
        JSONArray urlArray = json.optJSONArray(KEY_URL);
        if (CollectionUtils.isNotEmptyArray(urlArray)) {
            for (int index = 0; index < urlArray.length(); index++) {
                String url = urlArray.optString(index);
                if (StringUtils.isNotEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        return new DomainInfo(domainId, urls);
    }
}
