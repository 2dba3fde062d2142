/*
 * Makes an activity's window draw its content up to the top edge under a transparent status bar,
 * by changing window flags and the decor view's system UI flags.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of the SDK's screens.
 */
public class StatusBarUtil {

    /**
     * Lays the content out behind a fully transparent status bar.
     */
    @SuppressWarnings("deprecation")
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would lay a system tint over the bar, and setStatusBarColor only
        // takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The new flags are ORed into the current ones so other system UI settings stay.
        // LAYOUT_FULLSCREEN places content under the bar, and LAYOUT_STABLE keeps the reported
        // insets steady when bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
