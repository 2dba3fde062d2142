/*
 * Reads orientation from the context's current configuration; a null context, landscape or an
 * undefined orientation gives false.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * True when the context's configuration is in portrait orientation.
     */
    public static boolean isPortrait(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
