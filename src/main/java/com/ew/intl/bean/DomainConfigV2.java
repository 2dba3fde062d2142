/*
 * Implements the grouped domain layout. Under "domains", a JSON object maps each group ID to an
 * array of domain objects; here that becomes a map from group ID to an ordered map of domain ID to
 * DomainInfo. fromJson walks the group keys and reuses DomainConfig.parseDomainMap for each array,
 * and toJson rebuilds the same nesting. getDomainInfo resolves a domain by group ID first, then by
 * domain ID.
 */
package com.ew.intl.bean;

import com.ew.intl.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ew.intl.util.CollectionUtils;

/**
 * 域名配置 v2版本
 */

public class DomainConfigV2 extends DomainConfig {

    private static final String KEY_DOMAINS = "domains";

    /**
     * The outer map keeps groups in insertion order, and each inner map keeps its domains in the
     * order they were added.
     */
    private final Map<String, Map<String, DomainInfo>> domainGroups = new LinkedHashMap<>();

    /**
     * Copies the group entries, but the inner maps themselves are shared with the caller and not
     * copied.
     */
    public DomainConfigV2(int version, int subVersion, String cdnUrl,
                          Map<String, Map<String, DomainInfo>> domainGroups) {
        super(version, subVersion, cdnUrl);
        if (CollectionUtils.isNotEmpty(domainGroups)) {
            this.domainGroups.putAll(domainGroups);
        }
    }

    /**
     * Returns null when StringUtils.hasEmpty flags either ID, when the group is absent, or when
     * the group lacks the domain. For example, ("g1", "login") reads domainGroups["g1"]["login"].
     */
    public DomainInfo getDomainInfo(String groupId, String domainId) {
        if (StringUtils.hasEmpty(groupId, domainId)) {
            return null;
        }
        Map<String, DomainInfo> group = domainGroups.get(groupId);
        return group != null ? group.get(domainId) : null;
    }

    /**
     * Writes {"version":…, "subVersion":…, "cdn":…, "domains":{"g1":[{…}], …}}. Any exception
     * during the build yields null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, version);
            json.put(KEY_SUB_VERSION, subVersion);
            json.put(KEY_CDN, cdnUrl);
            JSONObject groupJson = new JSONObject();
            for (Map.Entry<String, Map<String, DomainInfo>> entryGroup : domainGroups.entrySet()) {
                Map<String, DomainInfo> domains = entryGroup.getValue();
                JSONArray domainArray = new JSONArray();
                for (Map.Entry<String, DomainInfo> entry : domains.entrySet()) {
                    domainArray.put(entry.getValue().toJson());
                }
                groupJson.put(entryGroup.getKey(), domainArray);
            }
            json.put(KEY_DOMAINS, groupJson);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public static DomainConfigV2 fromJsonString(String jsonString) {
        try {
            return fromJson(new JSONObject(jsonString));
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    public static DomainConfigV2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // Unlike the V1 parser, a missing version here defaults to 0.
        int version = json.optInt(KEY_VERSION);
        int subVersion = json.optInt(KEY_SUB_VERSION, 0);
        String cdnUrl = json.optString(KEY_CDN);

        Map<String, Map<String, DomainInfo>> domainGroups = new LinkedHashMap<>();
        JSONObject groupJson = json.optJSONObject(KEY_DOMAINS);
        if (groupJson != null) {
            for (Iterator<String> it = groupJson.keys(); it.hasNext(); ) {
                // Each group key is trimmed before it is used both to fetch the array and as the
                // stored group ID. A key whose value is not a JSON array adds no group.
                String groupId = it.next().trim();
                JSONArray domainArray = groupJson.optJSONArray(groupId);
                if (domainArray != null) {
                    domainGroups.put(groupId, DomainConfig.parseDomainMap(domainArray));
                }
            }
        }

        return new DomainConfigV2(version, subVersion, cdnUrl, domainGroups);
    }

    @Override
    public String toString() {
        return "\"DomainConfigV2\":{" +
                "\"version\":" + version +
                ",\"subVersion\":" + subVersion +
                ",\"cdnUrl\":\"" + cdnUrl + '\"' +
                ",\"isLocalConfig\":" + localConfig +
                ",\"domains\":" + domainGroups +
                '}';
    }
}
