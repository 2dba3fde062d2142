/*
 * Static getters for device and app facts; each catches its own failures and returns an empty or
 * zero value instead of throwing. getDeviceId uses getAndroidId first and falls back to a UUID
 * kept through CacheUtils, so that fallback persists only once SdkUtils has been initialized. The
 * version getters forward to AppUtils.
 */
package com.lorneren.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device facts for AppInfo and analytics. DeviceUtil is the same helper under the name SDKManager
 * uses.
 */
public class DeviceUtils {

    private static final String TAG = LogUtils.makeLogTag("DeviceUtils");

    /**
     * CacheUtils key of the fallback id; changing it gives every device without an ANDROID_ID a
     * new id.
     */
    private static final String DEVICE_ID_KEY = "DeviceId";

    /**
     * Settings.Secure.ANDROID_ID, or "" when it cannot be read.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            LogUtils.w(TAG, "getAndroidId: ", e);
            return "";
        }
    }

    /**
     * The ANDROID_ID; where there is none, a random id made once and kept in CacheUtils.
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        if (!StringUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Before SdkUtils.init, CacheUtils neither reads nor stores, so each call made then
        // creates a new UUID.
        String deviceId = CacheUtils.getString(DEVICE_ID_KEY);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            CacheUtils.putString(DEVICE_ID_KEY, deviceId);
        }
        return deviceId;
    }

    /**
     * The device code of the event SDK: the same id as getDeviceId.
     */
    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The Wi-Fi MAC address as the system reports it (a fixed placeholder on Android 6 and
     * later), or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Each null step gives "" rather than an exception.
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            LogUtils.w(TAG, "getMacAddress: ", e);
            return "";
        }
    }

    /**
     * "width*height" in pixels, for example "1080*1920".
     */
    public static String getResolution(Context context) {
        if (context == null) {
            // A null context gives "0*0" rather than "", which keeps the width*height shape.
            return "0*0";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both values come from the display metrics of this context's resources, with the width
        // first.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    public static long getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    public static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
