/*
 * Applies one fixed set of system UI flags to a window's decor view; setupWindow resolves an
 * activity to its window and hands it to applyImmersive, and both ignore null.
 */
package com.lorneren.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Window set-up of the SDK's activities and dialogs: immersive full screen.
 */
public class WindowUtils {

    public static void setupWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        applyImmersive(activity.getWindow());
    }

    /**
     * Hides the status and navigation bars (they come back for a moment on a swipe) and lays the
     * content out behind them. A null window is ignored.
     */
    @SuppressWarnings("deprecation")
    public static void applyImmersive(Window window) {
        if (window == null) {
            return;
        }
        // The three LAYOUT flags keep the content laid out at full size whether or not the bars
        // are shown, so the content does not jump when the bars briefly return.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
