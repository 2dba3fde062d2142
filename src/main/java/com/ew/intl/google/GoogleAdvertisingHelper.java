/*
 * Reads the Google Play services advertising ID and limit-ad-tracking flag for an app. Both public
 * methods go through one private lookup, which turns any exception into a null result, so callers
 * get null or false instead of an exception. The library lookup must not run on the main thread;
 * if it does, the exception it throws is caught the same way.
 */
package com.ew.intl.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdvertisingHelper {

    public static String getAdvertisingId(Context context) {
        if (context == null) return null;

        final String advertisingId;
        AdvertisingIdClient.Info advertisingIdInfo = getAdvertisingIdInfo(context);
        if (advertisingIdInfo != null) {
            advertisingId = advertisingIdInfo.getId();
        } else {
            advertisingId = null;
        }
        return advertisingId;
    }

    /**
     * @param context this is the context object
     * @return the AdvertisingId and LimitAdTrackingEnabled objects.
     */
    private static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            // The application context is passed instead of the caller's context. A null context
            // fails here inside the try, so the method returns null.
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisingIdInfo;
    }

    /**
     * This method has no null check of its own, so a null context yields false through the caught
     * exception in the lookup.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        return info != null && info.isLimitAdTrackingEnabled();
    }
}
