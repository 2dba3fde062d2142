/*
 * Static helpers that treat null as empty and ignore null targets, so callers can skip their own
 * null checks.
 */
package com.ew.intl.util;

import org.json.JSONArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmptyArray(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * The element at index, or def for a null list or an index outside it.
     */
    public static <T> T getOrDefault(List<T> list, int index, T def) {
        // For example, in a list of 3, index 3 or -1 gives def, and index 2 gives the last
        // element.
        if (list == null || index < 0 || index >= list.size()) {
            return def;
        }
        return list.get(index);
    }

    /**
     * Puts the pair; an existing key keeps its value unless overwrite is true. A null map is
     * ignored.
     */
    public static <K, V> void put(Map<K, V> map, K key, V value, boolean overwrite) {
        if (map == null) {
            return;
        }
        // With overwrite false, a key mapped to null still counts as present and keeps its null.
        if (overwrite || !map.containsKey(key)) {
            map.put(key, value);
        }
    }

    /**
     * Copies every pair of source into target, by the rule of put.
     */
    public static <K, V> void putAll(Map<? extends K, ? extends V> source, Map<K, V> target, boolean overwrite) {
        if (source == null || target == null) {
            return;
        }
        // Goes through put, so with overwrite false the keys already in target keep their values
        // over those in source.
        for (Map.Entry<? extends K, ? extends V> entry : source.entrySet()) {
            put(target, entry.getKey(), entry.getValue(), overwrite);
        }
    }
}
