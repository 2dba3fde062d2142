/*
 * Storage decisions rest only on the platform level. shouldUseAppStorage is true from Android 10,
 * and the other two methods build on it, with canUseStorage adding a permission check for older
 * releases.
 */
package com.ew.intl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Where the SDK may keep its files. From Android 10 (scoped storage) it uses the app's own
 * external directory, which needs no storage permission; before that the shared storage, which
 * does.
 */
public class AppUtils {

    public static boolean shouldUseAppStorage(Context context) {
        // The context is not consulted; only the SDK level decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isStoragePermissionNotRequired(Context context) {
        return shouldUseAppStorage(context);
    }

    /**
     * True when files can be written without asking: in app storage, or with the write permission
     * already granted.
     */
    public static boolean canUseStorage(Context context) {
        // Before Android 10, a null context gives false rather than failing.
        return shouldUseAppStorage(context) || (context != null
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
}
