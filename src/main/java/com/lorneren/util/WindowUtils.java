package com.lorneren.util;

import android.app.Activity;

/**
 * Window set-up of the SDK's activities; WindowUtils2 does the work.
 */
public class WindowUtils {

    public static void setupWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowUtils2.applyImmersive(activity.getWindow());
    }
}
