package com.ew.intl.util;

import android.view.View;
import android.view.Window;

/**
 * System bars of dialog windows, so that a dialog over a full-screen game keeps the game's
 * immersive look. A null window is ignored.
 */
public class DialogWindowUtils {

    /**
     * Hides the navigation bar (immersive); the status bar stays as the activity has it.
     */
    @SuppressWarnings("deprecation")
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Hides the status and navigation bars (immersive full screen).
     */
    @SuppressWarnings("deprecation")
    public static void applyFullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
