/*
 * Counts how many times something was recorded on one calendar day, kept as a date string plus a
 * counter. It converts to and from a JSON object with the keys date and count.
 */
package com.lorneren.bean;

import com.lorneren.util.JsonUtils;
import com.lorneren.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日计数
 */

public class DailyCount {
	private static final String KEY_DATE = "date";
	private static final String KEY_COUNT = "count";
	
	private String date;
	private int count;
	
	/**
	 * Null or empty input yields an instance with a null date and a count of 0. If parsing fails
	 * midway, the fields already set are kept.
	 */
	public static DailyCount fromJsonString(String json) {
		DailyCount info = new DailyCount();
		if (StringUtils.isEmpty(json)) return info;
		
		try {
			JSONObject jo = new JSONObject(json);
			
			info.setDate(JsonUtils.getString(jo , KEY_DATE));
			info.setCount(JsonUtils.getInt(jo, KEY_COUNT, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public boolean isSameDate(String curDate) {
		return !StringUtils.isEmpty(this.date) && this.date.equals(curDate);
	}
	
	/**
	 * With date "D" and count 2, recordDate("D") gives 3, while recordDate("E") resets the count
	 * to 1 and stores "E".
	 */
	public void recordDate(String curDate) {
		if (isSameDate(curDate)) {
			this.count++;
		} else {
			this.count = 1;
		}
		
		this.date = curDate;
	}
	
	public String toJsonStr() {
		try {
			JSONObject jo = new JSONObject();
			jo.put(KEY_DATE, date);
			jo.put(KEY_COUNT, count);
			
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public String toString() {
		String result =	"{" +
			"\"date\":" + "\"" + this.date + "\"" +
			",\"count\":" + this.count +
			"}";
		return result;
	}
}
