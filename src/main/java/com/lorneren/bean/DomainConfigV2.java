/*
 * Holds domain entries grouped on two levels, first by group id and then by domain id, with
 * version, sub-version and CDN values. In JSON, the key domains holds an object whose members are
 * group ids, each mapped to an array of domain objects. fromJson walks those members and builds
 * each inner map with parseList, and toJson writes the same shape back. getDomain looks the entry
 * up on both levels.
 */
package com.lorneren.bean;

import com.lorneren.util.CollectionUtils;
import com.lorneren.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**   
 * 域名配置，版本2（二级字典）
 */
public class DomainConfigV2 extends BaseRequest {
	private static final String KEY_DOMAINS = "domains";
	private final Map<String, Map<String, DomainInfo>> domainMap = new LinkedHashMap<>();//key == groupID -> key == domainID
	/**
	 * Only the outer map is copied; the inner maps remain the caller's own objects and stay
	 * shared.
	 */
	public DomainConfigV2(int version, int subVersion, String cdnUrl, Map<String, Map<String, DomainInfo>> domainMap) {
		super(version, subVersion, cdnUrl);
		if (CollectionUtils.isNotEmpty(domainMap)) {
			this.domainMap.putAll(domainMap);
		}
	}
	
	/**
	 * 获取域名列表
	 *
	 * @param groupID DomainGroupID
	 * @param domainID DomainID
	 */
	public DomainInfo getDomain(String groupID, String domainID) {
		// Returns null when either id is empty or when the group or the domain is absent.
		if (StringUtils.hasEmpty(groupID, domainID)) return null;
		
		Map<String, DomainInfo> map = this.domainMap.get(groupID);
		return map != null ? map.get(domainID) : null;
	}
	
	// ========== below json serializer
	
	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("version", version);
			result.put("subVersion", subVersionCode);
			result.put("cdn", subVersionName);
			JSONObject keyGroup = new JSONObject();
			for (Map.Entry<String, Map<String, DomainInfo>> gEntry : this.domainMap.entrySet()) {
				Map<String, DomainInfo> domainMap = gEntry.getValue();
				JSONArray keyDomain = new JSONArray();
				for (Map.Entry<String, DomainInfo> dEntry : domainMap.entrySet()) {
					keyDomain.put(dEntry.getValue().toJson());
				}
				keyGroup.put(gEntry.getKey(), keyDomain);
			}
			result.put(KEY_DOMAINS, keyGroup);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during serialization returns null.
			result = null;
		}
		return result;
	}
	
	/**
	 * Null or malformed text yields null instead of throwing.
	 */
	public static DomainConfigV2 fromJsonString(String json) {
		DomainConfigV2 result = null;
		try {
			JSONObject jo = new JSONObject(json);
			result = fromJson(jo);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	public static DomainConfigV2 fromJson(JSONObject data) {
		if (data == null) return null;
		
		// Unlike DomainConfigV1, a missing version falls back to 0.
		int version = data.optInt("version");
		int subVersion = data.optInt("subVersion", 0);
		String cdnUrl = data.optString("cdn");
		
		Map<String, Map<String, DomainInfo>> domainMap = new LinkedHashMap<>();
		JSONObject keyDomains = data.optJSONObject(KEY_DOMAINS);
		if (keyDomains != null) {
			Iterator<String> iterator = keyDomains.keys();
			while (iterator.hasNext()) {
				// The array is looked up by the trimmed name, so a group name with surrounding
				// spaces finds an array only if the trimmed name is also a key.
				String key = iterator.next().trim();
				JSONArray keyDomain = keyDomains.optJSONArray(key);
				// Members whose value is not an array are skipped.
				if (keyDomain == null) continue;
				Map<String, DomainInfo> domain = parseList(keyDomain);
				domainMap.put(key, domain);
			}
		}
		
		return new DomainConfigV2(version, subVersion, cdnUrl, domainMap);
	}
	@Override
	public String toString() {
		String result = "\"DomainConfigV2\":" +
			"{" +
			"\"version\":" + this.version +
			",\"subVersion\":" + this.subVersionCode +
			",\"cdnUrl\":" + "\"" + this.subVersionName + "\"" +
			",\"isLocalConfig\":" + this.flag +
			",\"domains\":" + this.domainMap +
			"}";
		return result;
	}
}
