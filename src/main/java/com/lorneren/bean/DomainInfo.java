/*
 * Pairs a domain id with a list of URLs and converts them to and from a JSON object with the keys
 * id and url. Both constructors copy the incoming URLs into the object's own list.
 */
package com.lorneren.bean;

import com.lorneren.util.CollectionUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 域名信息
 */
public class DomainInfo {
	private static final String KEY_ID = "id", KEY_URL = "url";

	/** 域名ID */
	private final String id;
	/** domain url */
	private final List<String> urls = new ArrayList<>();
	
	/**
	 * Copies the URL elements into a new list, so later edits to either list do not affect the
	 * other.
	 */
	public DomainInfo(DomainInfo from) {
		this.id = from.id;
		if (CollectionUtils.isNotEmpty(from.getUrls())) {
			this.urls.addAll(from.getUrls());
		}
	}
	
	public DomainInfo(String id, List<String> urls) {
		this.id = id;
		if (CollectionUtils.isNotEmpty(urls)) {
			this.urls.addAll(urls);
		}
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller alter this object.
	 */
	public List<String> getUrls() {
		return urls;
	}
	
	@Override
	public String toString() {
		String result =	"{" +
			"\"domainId\":" + "\"" + this.id + "\"" +
			",\"domainList\":" + this.urls +
			"}";
		return result;
	}
	
	public JSONObject toJson() {
		try {
			JSONObject result = new JSONObject();
			
			result.put(KEY_ID, this.id);
			result.put(KEY_URL, new JSONArray(this.urls));
			
			return result;
		} catch (Exception e) {
			// A serialization failure yields null.
			return null;
		}
	}
	
	public static DomainInfo fromJson(JSONObject json) {
		if (json == null) return null;
		
		String id = JsonUtils.getString(json, KEY_ID);
		List<String> urls = new ArrayList<>();
		JSONArray jaUrls = json.optJSONArray(KEY_URL);
		// A missing url array leaves the list empty. optString turns each element into text, so
		// ["a", "", 5] keeps "a" and "5" and drops the empty entry.
		if (CollectionUtils.isNotEmptyArray(jaUrls)) {
			for (int i=0; i<jaUrls.length(); ++i) {
				String url = jaUrls.optString(i);
				if (StringUtils.isNotEmpty(url)) {
					urls.add(url);
				}
			}
		}
		
		return new DomainInfo(id, urls);
	}
}
