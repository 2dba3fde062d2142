/*
 * Forwards each JSON read and conversion call unchanged to JsonUtils; the only thing added is a
 * default value in some overloads.
 */
package com.lorneren.channel.open;

import com.lorneren.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelJsonUtils {

    public static int getInt(JSONObject jsonObject, String name) {
        // Supplies 0 as the default value handed to JsonUtils.
        return getInt(jsonObject, name, 0);
    }

    public static int getInt(JSONObject jsonObject, String name, int def) {
        return JsonUtils.getInt(jsonObject, name, def);
    }

    /**
     * The JSONObject getInt and getString overloads add a default of 0 or null. getLong, getFloat
     * and the two-argument String-input getString call JsonUtils's own shorter forms, so their
     * defaults are whatever JsonUtils uses.
     */
    public static long getLong(JSONObject jsonObject, String name) {
        return JsonUtils.getLong(jsonObject, name);
    }

    public static String getString(JSONObject jsonObject, String name) {
        // Supplies null as the default value handed to JsonUtils.
        return getString(jsonObject, name, null);
    }

    public static String getString(JSONObject jsonObject, String name, String def) {
        return JsonUtils.getString(jsonObject, name, def);
    }

    public static String getString(String jsonStr, String name) {
    	return JsonUtils.getString(jsonStr, name);
    }
    
    public static String getString(String json, String key, String defValue) {
        return JsonUtils.getString(json, key, defValue);
    }
    
    public static float getFloat(JSONObject jsonObject, String name) {
        return JsonUtils.getFloat(jsonObject, name);
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        return JsonUtils.getJsonArray(jsonObject, name);
    }

    public static String mapToJsonStr(Map<String, Object> map) {
        return JsonUtils.mapToJsonStr(map);
    }

    public static HashMap<String, String> toHashMap(String json) {
        return JsonUtils.toHashMap(json);
    }

    /**
     * Returns nothing; the converted entries are written into the map the caller supplies.
     */
    public static void JsonToHashMap(JSONObject json, Map<String, Object> map) {
        JsonUtils.JsonToHashMap(json, map);
    }

    /**
     * removeKeys is forwarded as is; a call with no extra arguments passes a zero-length array.
     */
    public static void JsonToHashMap(JSONArray array, List<Map<String, Object>> list, String... removeKeys) {
        JsonUtils.JsonToHashMap(array, list, removeKeys);
    }

    public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
        JsonUtils.JsonToHashMap(key, value, map);
    }
}
