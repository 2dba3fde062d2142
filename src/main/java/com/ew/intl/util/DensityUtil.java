package com.ew.intl.util;

import android.content.Context;

/**
 * Conversion between dp and pixels.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel; negative dp give negative pixels.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
