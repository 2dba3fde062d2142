/*
 * Remembers which remote popup messages were already handled today for a user, so they are not
 * shown again the same day. The record set is a map from keys of the form date|openId|popId to an
 * integer, stored as one JSON string in the cache under PopMsgRecord. Each static helper reads
 * that string and parses it with fromJsonString. It then queries the keys, adds one, or drops the
 * keys that do not start with today's date, and writes the result back with toJsonString.
 */
package com.lorneren.bean;

import com.lorneren.common.DataManager;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.DateUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程推送消息记录
 */

public class PopupMsgRecord {
	private static final String TAG = LogUtils.makeLogTag("PopupMsgRecord");
	
	/** 已记录的消息 ，map的key格式：日期 + | + openID + | + popID */
	private final Map<String, Integer> records;
	
	public PopupMsgRecord() {
		this.records = new HashMap<>();
	}
	
	public Map<String, Integer> getRecords() {
		return records;
	}
	
	/**
	 * Empty keys are ignored, so they never reach the stored JSON.
	 */
	public void putRecord(String key, int value) {
		if (StringUtils.isNotEmpty(key)) {
			this.records.put(key, value);
		}
	}
	
	public boolean containsRecord(String key) {
		if (StringUtils.isEmpty(key)) return false;
		return this.records.containsKey(key);
	}
	
	@Override
	public String toString() {
		return "{" +
				"\"records\":" + records +
				"}";
	}
	
	/**
	 * An empty record set serializes to an empty string, not "{}". Entries with an empty key or a
	 * null value are left out.
	 */
	public String toJsonString() {
		if (CollectionUtils.isEmpty(this.records)) return "";
		
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, Integer> entry : this.records.entrySet()) {
				if (StringUtils.isNotEmpty(entry.getKey())
						&& entry.getValue() != null) {
					jsonObject.put(entry.getKey(), entry.getValue());
				}
			}
			
			return jsonObject.toString();
		} catch (JSONException e) {
			return "";
		}
	}
	
	/**
	 * Returns null for empty or unparsable text. A value that is not a number is read as 1.
	 */
	public static PopupMsgRecord fromJsonString(String str) {
		if (StringUtils.isEmpty(str)) return null;
		
		try {
			PopupMsgRecord result = new PopupMsgRecord();
			
			JSONObject jsonObject = new JSONObject(str);
			Iterator<String> iterator = jsonObject.keys();
			String key;
			int value;
			while (iterator.hasNext()) {
				key = iterator.next();
				value = jsonObject.optInt(key, 1);
				result.getRecords().put(key, value);
			}
			
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 删除已记录的过期消息记录
	 * <p>保留今天的消息记录</p>
	 */
	public static void clearOutDateRecords() {
		String strRecords = CacheUtils.getString("PopMsgRecord");
		LogUtils.d(TAG, "clearOutDateRecords: records: " + strRecords);
		
		if (StringUtils.isEmpty(strRecords)) return;
		
		PopupMsgRecord record = PopupMsgRecord.fromJsonString(strRecords);
		if (record == null) return;
		
		String today = DateUtils.getTodayString();
		
		// 只保留今天的消息记录
		Map<String, Integer> remain = new HashMap<>();
		for (Map.Entry<String, Integer> entry : record.getRecords().entrySet()) {
			// Keys begin with the date string, so this prefix match keeps only today's entries.
			if (entry.getKey().startsWith(today)) {
				remain.put(entry.getKey(), entry.getValue());
			}
		}
		
		record.getRecords().clear();
		record.getRecords().putAll(remain);
		// When nothing from today remains, the stored string becomes empty.
		CacheUtils.putString("PopMsgRecord", record.toJsonString());
		LogUtils.d(TAG, "clearOutDateRecords: remain: "+ record.toJsonString());
	}
	
	/**
	 * 保存远程推送消息记录
	 *
	 * @param openId openId
	 * @param popId 远程弹窗消息ID
	 */
	@SuppressWarnings("unused")
	public static void saveTodayRecord(String openId, Long popId) {
		LogUtils.d(TAG, "saveTodayRecord: openId: " + openId + ", popId: " + popId);
		if (StringUtils.isEmpty(openId) || popId == null) return;
		
		String strRecords = CacheUtils.getString("PopMsgRecord");
		PopupMsgRecord record = PopupMsgRecord.fromJsonString(strRecords);
		// An empty or unreadable cache starts a fresh record instead of failing.
		if (record == null) {
			record = new PopupMsgRecord();
		}
		
		// The stored value is always 1; only the presence of the key matters to the lookups.
		record.putRecord(buildRecordKey(DateUtils.getTodayString(), openId, popId), 1);
		CacheUtils.putString("PopMsgRecord", record.toJsonString());
		
		LogUtils.d(TAG, "saveTodayRecord: "+ record.toJsonString());
	}
	
	/**
	 * 远程推送消息在今天是否被记录过
	 *
	 * @param openId openId
	 * @param popId 远程弹窗消息ID
	 * @return true-当前消息记录过
	 */
	public static boolean isRecordedToday(String openId, Long popId) {
		if (StringUtils.isEmpty(openId) || popId == null) return false;
		
		String strRecords = CacheUtils.getString("PopMsgRecord");
		if (StringUtils.isEmpty(strRecords)) return false;
		
		PopupMsgRecord record = PopupMsgRecord.fromJsonString(strRecords);
		if (record == null) return false;
		
		return record.getRecords().containsKey(buildRecordKey(DateUtils.getTodayString(), openId, popId));
	}
	
	/**
	 * 过滤远程弹窗消息集合，排除今天已记录的消息
	 *
	 * @return 过滤后的消息集合
	 */
	public static List<PopupInfo> filterPopupMsgList(List<PopupInfo> list) {
		List<PopupInfo> filtered = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(list)) {
			String strRecords = CacheUtils.getString("PopMsgRecord");
			PopupMsgRecord record = PopupMsgRecord.fromJsonString(strRecords);
			LogUtils.d(TAG, "filterPopMsgList: record: " + record);
			// When there is no readable record, the input list is returned unfiltered as the same
			// object.
			if (record == null) return list;

			String today = DateUtils.getTodayString();
			// The open id comes from the current user data, not from a parameter, so only records
			// saved under that id filter anything here.
			String openId = DataManager.getInstance().getUserData().getOpenId();
			for (PopupInfo popupInfo : list) {
				if (!record.containsRecord(buildRecordKey(today, openId, popupInfo.getPopId()))) {
					// 今日未消费的弹窗消息
					filtered.add(popupInfo);
				}
			}
		}
		
		LogUtils.d(TAG, "filterPopMsgList: "+ filtered);
		return filtered;
	}
	
	/**
	 * 生成消息记录的key
	 *
	 * @param today 今天的日期
	 * @param openId openId
	 * @param popId 远程弹窗消息ID
	 * @return 消息记录key
	 */
	private static String buildRecordKey(String today, String openId, Long popId) {
		// For today "D", openId "u1" and popId 42, the key is "D|u1|42". A null open id becomes
		// the text null in the key.
		String result = today + "|" + openId + "|" + popId;
		LogUtils.d(TAG, "getRecordKey: " + result);
		return result;
	}
}
