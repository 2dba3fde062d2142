/*
 * Reads typed values out of org.json objects and converts between JSON and plain Java maps and
 * lists. The String overloads parse through one private step that returns null for empty or
 * invalid text. That null then meets the same checks as a missing object, so every accessor falls
 * back to its default. The JsonToHashMap overloads recurse through toJavaValue: objects become
 * maps, arrays become lists and JSON null becomes Java null. Nothing is cached, so each String
 * call parses again.
 */
package com.lorneren.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lenient JSON accessors: a null object, a missing key, a JSON null or unparsable text give the
 * default instead of an exception.
 */
public class JsonUtils {

    private static final String TAG = LogUtils.makeLogTag("JsonUtils");

    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    /**
     * Numeric strings are converted, as JSONObject.optInt does.
     */
    public static int getInt(JSONObject jsonObject, String key, int def) {
        if (jsonObject == null || key == null) {
            return def;
        }
        // optInt gives def when the key is missing or the value is neither a number nor numeric
        // text; a double such as 2.9 is truncated to 2.
        return jsonObject.optInt(key, def);
    }

    public static int getInt(String json, String key, int def) {
        return getInt(parse(json), key, def);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return 0L;
        }
        return jsonObject.optLong(key, 0L);
    }

    public static float getFloat(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return 0f;
        }
        // The value is read as a double and then narrowed, so large or very precise numbers lose
        // precision in the cast.
        return (float) jsonObject.optDouble(key, 0d);
    }

    /**
     * A missing key gives "".
     */
    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, "");
    }

    public static String getString(JSONObject jsonObject, String key, String def) {
        // has and isNull are checked first so that a JSON null gives def instead of the text
        // "null" that optString would return for it.
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return def;
        }
        // A non-string value comes back as its text, for example the number 5 as "5" and a nested
        // object as its JSON.
        return jsonObject.optString(key, def);
    }

    public static String getString(String json, String key) {
        return getString(parse(json), key);
    }

    public static String getString(String json, String key, String def) {
        return getString(parse(json), key, def);
    }

    /**
     * Null when the key is missing or does not hold an array.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return null;
        }
        // optJSONArray also gives null when the value is an object or a string, even a string
        // holding array text.
        return jsonObject.optJSONArray(key);
    }

    /**
     * Nested maps and lists become nested JSON; a null map gives "{}".
     */
    public static String mapToJsonStr(Map<String, Object> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }

    /**
     * Every top-level value as its string form; unparsable text gives an empty map.
     */
    public static HashMap<String, String> toHashMap(String json) {
        HashMap<String, String> result = new HashMap<>();
        JSONObject jsonObject = parse(json);
        if (jsonObject == null) {
            return result;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested objects and arrays are stored as their JSON text and numbers as their decimal
            // text; a JSON null is stored as a Java null, which HashMap allows.
            result.put(key, jsonObject.isNull(key) ? null : jsonObject.optString(key));
        }
        return result;
    }

    /**
     * Fills map with the pairs of json; nested objects become maps and arrays become lists.
     */
    public static void JsonToHashMap(JSONObject json, Map<String, Object> map) {
        if (json == null || map == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value passes through toJavaValue, so a nested object is stored as a new HashMap
            // and not as the JSONObject itself.
            JsonToHashMap(key, json.opt(key), map);
        }
    }

    /**
     * Adds one map to list for each object in array, without the keys named in removeKeys.
     * Elements that are not objects are skipped.
     */
    public static void JsonToHashMap(JSONArray array, List<Map<String, Object>> list, String... removeKeys) {
        if (array == null || list == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for numbers, strings and nested arrays, and those elements
            // are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            JsonToHashMap(item, map);
            // Only the top-level keys of each element are removed, so the same key inside a nested
            // map stays; a key the map lacks is ignored.
            if (removeKeys != null) {
                for (String removeKey : removeKeys) {
                    map.remove(removeKey);
                }
            }
            list.add(map);
        }
    }

    /**
     * Puts one JSON value into map under key, converted to plain Java values.
     */
    public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
        if (key == null || map == null) {
            return;
        }
        // Any value already under key is overwritten.
        map.put(key, toJavaValue(value));
    }

    private static Object toJavaValue(Object value) {
        // JSONObject.NULL is the sentinel org.json uses for JSON null; both it and an absent value
        // become Java null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            Map<String, Object> child = new HashMap<>();
            JsonToHashMap((JSONObject) value, child);
            return child;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Elements are converted recursively, so [1, {"a":2}, null] becomes a list of 1, a
                // map {a=2} and null.
                list.add(toJavaValue(array.opt(i)));
            }
            return list;
        }
        return value;
    }

    private static JSONObject parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that parses to something other than an object, such as "[1]", throws
            // JSONException and is caught below.
            return new JSONObject(json);
        } catch (Exception e) {
            LogUtils.w(TAG, "parse: not a JSON object", e);
            return null;
        }
    }
}
