/*
 * Reads the Google advertising id through Play services and turns every failure into null.
 */
package com.lorneren.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id. The lookup blocks, so it must not run on the main thread.
 */
public class DeviceIdUtils {

    private static final String TAG = LogUtils.makeLogTag("DeviceIdUtils");

    /**
     * The Google advertising id, or null when it cannot be read.
     */
    public static String getAdId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Exceptions from missing Play services, or from a call on the main thread, end up in
            // the catch below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            return info == null ? null : info.getId();
        } catch (Exception e) {
            LogUtils.w(TAG, "getAdId: ", e);
            return null;
        }
    }
}
