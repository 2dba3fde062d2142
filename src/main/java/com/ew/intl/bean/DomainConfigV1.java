/*
 * Implements the flat domain layout, where one JSON array under "domain" lists every domain, and
 * keeps it as an ordered map from domain ID to DomainInfo. fromJson and fromJsonString parse that
 * layout, toJson writes it back with the same keys, and getDomain looks a domain up by its ID.
 */
package com.ew.intl.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ew.intl.util.CollectionUtils;

/**
 * 域名配置 v1版本
 */

public class DomainConfigV1 extends DomainConfig {

    private static final String KEY_DOMAIN = "domain";

    /**
     * Keeps insertion order, so toJson writes domains in the order they were parsed or passed in.
     */
    private final Map<String, DomainInfo> domainMap = new LinkedHashMap<>();

    /**
     * Copies the given entries instead of keeping the caller's map, so later changes to that map
     * do not reach this config.
     */
    public DomainConfigV1(int version, int subVersion, String cdnUrl, Map<String, DomainInfo> domainMap) {
        super(version, subVersion, cdnUrl);
        if (CollectionUtils.isNotEmpty(domainMap)) {
            this.domainMap.putAll(domainMap);
        }
    }

    public DomainInfo getDomain(String domainId) {
        return domainMap.get(domainId);
    }

    /**
     * Returns null if any put throws, and toJsonString then reports an empty string.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, version);
            json.put(KEY_SUB_VERSION, subVersion);
            json.put(KEY_CDN, cdnUrl);
            JSONArray domainArray = new JSONArray();
            for (Map.Entry<String, DomainInfo> entry : domainMap.entrySet()) {
                domainArray.put(entry.getValue().toJson());
            }
            json.put(KEY_DOMAIN, domainArray);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Malformed text makes the JSONObject constructor throw; the exception is swallowed and null
     * is returned.
     */
    public static DomainConfigV1 fromJsonString(String jsonString) {
        try {
            return fromJson(new JSONObject(jsonString));
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    public static DomainConfigV1 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // A missing or non-numeric version falls back to 1, and a missing sub-version falls back
        // to 0.
        int version = json.optInt(KEY_VERSION, 1);
        int subVersion = json.optInt(KEY_SUB_VERSION, 0);
        String cdnUrl = json.optString(KEY_CDN);
        Map<String, DomainInfo> domainMap = parseDomainMap(json.optJSONArray(KEY_DOMAIN));

        return new DomainConfigV1(version, subVersion, cdnUrl, domainMap);
    }

    @Override
    public String toString() {
        return "\"DomainConfigV1\":{" +
                "\"version\":" + version +
                ",\"subVersion\":" + subVersion +
                ",\"cdnUrl\":\"" + cdnUrl + '\"' +
                ",\"isLocalConfig\":" + localConfig +
                ",\"domains\":" + domainMap +
                '}';
    }

    @Override
    public boolean isV1Format() {
        return true;
    }
}
