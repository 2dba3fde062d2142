package com.ew.intl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Typed reads of the application's manifest meta-data. aapt stores "true"/"false" as Boolean and
 * numbers as Integer or Float, so every reader takes the typed value and its text. A null context
 * or a missing key gives the default.
 */
public class ManifestUtils {

    private static final String TAG = LogUtils.makeLogTag("ManifestUtils");

    private static Object getValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            LogUtils.w(TAG, "getValue: " + key, e);
            return null;
        }
    }

    /**
     * Null when the key is missing; a number or boolean is given as its text.
     */
    public static String getString(Context context, String key) {
        Object value = getValue(context, key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getMetaData(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key, int def) {
        Object value = getValue(context, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                LogUtils.w(TAG, "getInt: not a number: " + key);
            }
        }
        return def;
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        Object value = getValue(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return def;
    }
}
