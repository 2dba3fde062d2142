package com.lorneren.util;

import android.view.View;
import android.view.Window;

/**
 * Immersive full screen for activity and dialog windows.
 */
public class WindowUtils2 {

    /**
     * Hides the status and navigation bars (they come back for a moment on a swipe) and lays the
     * content out behind them. A null window is ignored.
     */
    @SuppressWarnings("deprecation")
    public static void applyImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
