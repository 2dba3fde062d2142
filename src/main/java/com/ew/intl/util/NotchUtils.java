package com.ew.intl.util;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.WindowInsets;

/**
 * Display cut-out (notch) detection.
 */
public class NotchUtils {

    /**
     * True when the activity's display has a cut-out (Android 9 and later). Before the window is
     * attached, Android 9 cannot tell yet and gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            return display != null && display.getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
