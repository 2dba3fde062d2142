/*
 * Wraps a list of DomainInfo entries for storage as JSON under the key "info_list". parse rebuilds
 * the list from that shape through DomainInfo.fromJson. toJson writes it back, skipping null
 * entries and entries whose own conversion fails.
 */
package com.ew.intl.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多个urlInfo
 */

public class DomainInfoList {
    private static final String KEY_INFO_LIST = "info_list";

    /**
     * addUrlInfo refuses null, while addUrlInfos adds the given list's elements as they are.
     */
    private final List<DomainInfo> urlInfoList = new ArrayList<>();

    public DomainInfoList() {
    }

    public DomainInfoList(List<DomainInfo> urlInfoList) {
        addUrlInfos(urlInfoList);
    }

    public List<DomainInfo> getUrlInfoList() {
        return urlInfoList;
    }

    public void addUrlInfo(DomainInfo urlInfo) {
        if (urlInfo == null) {
            return;
        }
        this.urlInfoList.add(urlInfo);
    }

    /**
     * A null or empty list is ignored. Otherwise its elements are appended after the current ones,
     * so calling this twice with [a] gives [a, a].
     */
    public void addUrlInfos(List<DomainInfo> urlInfoList) {
        if (urlInfoList == null || urlInfoList.isEmpty()) {
            return;
        }
        this.urlInfoList.addAll(urlInfoList);
    }

    @Override
    public String toString() {
        return "{" +
                "\"urlInfoList\":" + urlInfoList +
                '}';
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (DomainInfo domainInfo : urlInfoList) {
                if (domainInfo == null) {
                    continue;
                }
                JSONObject jsonObject = domainInfo.toJson();
                if (jsonObject == null) {
                    continue;
                }
                jsonArray.put(jsonObject);
            }
            json.put(KEY_INFO_LIST, jsonArray);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null object gives null, but an object without a non-empty "info_list" array gives an empty
     * list, so callers must tell these two results apart.
     */
    public static DomainInfoList parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DomainInfoList result = new DomainInfoList();
        JSONArray jsonArray = json.optJSONArray(KEY_INFO_LIST);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return result;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            DomainInfo urlInfo = DomainInfo.fromJson(jsonArray.optJSONObject(index));
            if (urlInfo != null) {
                result.addUrlInfo(urlInfo);
            }
        }
        return result;
    }
}
