/*
 * Holds a flat set of domain entries together with version, sub-version and CDN values, and
 * converts them to and from JSON. In that JSON, the domains form one array under the key domain.
 * fromJsonString parses the text, fromJson reads the fields and hands the array to parseList, and
 * the constructor copies the resulting map.
 */
package com.lorneren.bean;

import com.lorneren.util.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**   
 * 域名配置，版本1（一级字典）
 */
public class DomainConfigV1 extends BaseRequest{
	private static final String KEY_DOMAIN = "domain";
	/**
	 * Insertion order is kept, so toJson writes domains in the order they were supplied.
	 */
	private final Map<String, DomainInfo> domainMap = new LinkedHashMap<>();// key == DomainID
	public DomainConfigV1(int version, int subVersion, String cdnUrl, Map<String, DomainInfo> domainMap) {
		super(version, subVersion, cdnUrl);
		if (CollectionUtils.isNotEmpty(domainMap)) {
			this.domainMap.putAll(domainMap);
		}
	}
	
	/**
	 * 获取域名列表
	 *
	 * @param id DomainID
	 */
	public DomainInfo getDomain(String id) {
		return domainMap.get(id);
	}
	
	// ========== below json serializer
	
	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("version", version);
			result.put("subVersion", subVersionCode);
			result.put("cdn", subVersionName);
			JSONArray domains = new JSONArray();
			// Only the values are written; each DomainInfo carries its own id.
			for (Map.Entry<String, DomainInfo> entry : this.domainMap.entrySet()){
				domains.put(entry.getValue().toJson());
			}
			result.put(KEY_DOMAIN, domains);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, never a partially built object.
			result = null;
		}
		return result;
	}
	
	/**
	 * Null or malformed text yields null instead of throwing.
	 */
	public static DomainConfigV1 fromJsonString(String json) {
		DomainConfigV1 result = null;
		try {
			JSONObject jo = new JSONObject(json);
			result = fromJson(jo);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	public static DomainConfigV1 fromJson(JSONObject data) {
		if (data == null) return null;
		
		// A missing version defaults to 1 here, whereas DomainConfigV2 defaults to 0.
		int version = data.optInt("version", 1);
		int subVersion = data.optInt("subVersion", 0);
		String cdnUrl = data.optString("cdn");
		JSONArray jaDomainList = data.optJSONArray(KEY_DOMAIN);
		
		Map<String, DomainInfo> domainMap = parseList(jaDomainList);
		
		return new DomainConfigV1(version, subVersion, cdnUrl, domainMap);
	}
	
	@Override
	public String toString() {
		String result = "\"DomainConfigV1\":" +
			"{" +
			"\"version\":" + this.version +
			",\"subVersion\":" + this.subVersionCode +
			",\"cdnUrl\":" + "\"" + this.subVersionName + "\"" +
			",\"isLocalConfig\":" + this.flag +
			",\"domains\":" + this.domainMap +
			"}";
		return result;
	}
	
	@Override
	public boolean needsRetry() {
		return true;
	}
}
