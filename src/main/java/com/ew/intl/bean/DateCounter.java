/*
 * Counts how many times in a row the same date string is recorded, restarting at 1 when it
 * changes, and stores that state as a two-key JSON string. Dates are compared by exact string
 * equality, so every caller must pass one format for the same day.
 */
package com.ew.intl.bean;

import android.text.TextUtils;

import com.ew.intl.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间计数器.
 *
 */

public class DateCounter {
    private static final String KEY_DATE = "date";
    private static final String KEY_COUNT = "count";

    // 当前记录日期
    private String date;
    // 计数器 - 同一天计数，不是同一天重置为 1
    private int count;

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

    /**
     * if current date same to 'date', return true.
     */
    public boolean isSameDate(String d) {
        // A null or empty stored date never matches, so the first recordDate call on a fresh
        // instance always starts the count at 1.
        return !TextUtils.isEmpty(date) && date.equals(d);
    }

    /**
     * Worked example: with date "d1" and count 2, recordDate("d1") gives 3; a following
     * recordDate("d2") resets count to 1 and stores "d2".
     */
    public void recordDate(String d) {
        if (isSameDate(d)) {
            ++count;
        } else {
            count = 1;
        }
        date = d;
    }

    /**
     * parse variables of this object to json string.
     */
    public String toJsonStr() {
        // Returns null only when building the object throws JSONException, so callers persisting
        // the result must handle null.
        try {
            JSONObject jby = new JSONObject();
            jby.put(KEY_DATE, date);
            jby.put(KEY_COUNT, count);
            return jby.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * read and set values of this object by 'jsonStr'.
     */
    public static DateCounter fromJsonStr(String jstr) {
        DateCounter dc = new DateCounter();
        // 为空时，返回全部初始值的实例
        if (TextUtils.isEmpty(jstr)) {
            return dc;
        }
        try {
            JSONObject jby = new JSONObject(jstr);
            dc.setDate(JsonUtil.getString(jby, KEY_DATE));
            // Passes 0 as the default, matching the count of a never-recorded instance.
            dc.setCount(JsonUtil.getInt(jby, KEY_COUNT, 0));
        } catch (Exception e) {
            // 异常时，返回已读取部分的实例
            e.printStackTrace();
        }
        return dc;
    }

    @Override
    public String toString() {
        return "{\"date\":\"" + date + "\",\"count\":" + count + "}";
    }
}
