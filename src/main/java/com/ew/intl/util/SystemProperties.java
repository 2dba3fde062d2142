/*
 * Reads one system property by reflecting into the platform's hidden SystemProperties.get(key,
 * def) on every call. Any failure falls back to the caller's default.
 */
package com.ew.intl.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (ro.product.*, ro.build.* ...). The platform's
 * android.os.SystemProperties is not part of the public API, so it is reached by reflection.
 */
public class SystemProperties {

    private static final String TAG = LogUtils.makeLogTag("SystemProperties");

    /**
     * The property's value; def when it is unset, empty or cannot be read.
     */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The invoke target is null because get is static; an empty result is also replaced by
            // def.
            String value = (String) get.invoke(null, key, def);
            return StringUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            LogUtils.w(TAG, "get: " + key + ": " + e);
            return def;
        }
    }
}
