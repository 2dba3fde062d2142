/*
 * Reads one application meta-data value from the package manager as text, turning every failure
 * into an empty string; the private constructor leaves only the static method.
 */
package com.ew.unity.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads the application's manifest meta-data.
 */
public class ManifestInfo {
    private static final String TAG = "Super_ManifestInfo";

    private ManifestInfo() {
    }

    /**
     * The meta-data value as text, or "" when the key is absent or cannot be read. A value that
     * the manifest holds as a number (android:value="10001") comes back as its decimal text.
     */
    public static String getMetaString(Context context, String key) {
        try {
            // GET_META_DATA is needed; without it the returned ApplicationInfo carries no metaData
            // bundle.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return "";
            }
            // Bundle.get is used instead of getString because a numeric manifest value is stored
            // as a number, and getString would not return it.
            Object value = metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            Log.w(TAG, "getMetaString: key: " + key + ", error: ", e);
            return "";
        }
    }
}
