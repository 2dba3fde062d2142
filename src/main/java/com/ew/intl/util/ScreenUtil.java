/*
 * Reports the screen's width and height in pixels by asking DeviceInfo, and tells portrait apart
 * using the current configuration's orientation.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size in pixels and orientation.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo.getScreenHeight(context);
    }

    public static boolean isPortrait(Context context) {
        // A landscape or undefined orientation counts as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
