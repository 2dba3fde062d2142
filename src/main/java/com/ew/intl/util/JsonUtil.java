package com.ew.intl.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Lenient org.json readers: a null object, a missing key, a JSON null or text that does not parse
 * give the default instead of an exception.
 */
public class JsonUtil {

    private static JSONObject parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean has(JSONObject jsonObject, String key) {
        return jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /**
     * A missing key gives "".
     */
    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, "");
    }

    public static String getString(JSONObject jsonObject, String key, String def) {
        return has(jsonObject, key) ? jsonObject.optString(key, def) : def;
    }

    public static String getString(String json, String key) {
        return getString(parse(json), key);
    }

    /**
     * Numeric strings are converted, as JSONObject.optInt does. A missing key gives 0.
     */
    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JSONObject jsonObject, String key, int def) {
        return has(jsonObject, key) ? jsonObject.optInt(key, def) : def;
    }

    public static int optInt(String json, String key, int def) {
        return getInt(parse(json), key, def);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return has(jsonObject, key) ? jsonObject.optLong(key, 0L) : 0L;
    }

    public static float getFloat(JSONObject jsonObject, String key) {
        return has(jsonObject, key) ? (float) jsonObject.optDouble(key, 0d) : 0f;
    }

    /**
     * "true"/"false" strings are converted, as JSONObject.optBoolean does.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean def) {
        return has(jsonObject, key) ? jsonObject.optBoolean(key, def) : def;
    }

    /**
     * Null when the key is missing or does not hold an array.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        return has(jsonObject, key) ? jsonObject.optJSONArray(key) : null;
    }

    /**
     * Nested maps and lists become nested JSON; a null map gives "{}".
     */
    public static String mapToJsonStr(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
