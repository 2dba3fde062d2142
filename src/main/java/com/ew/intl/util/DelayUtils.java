package com.ew.intl.util;

import com.ew.intl.context.SdkUtils;

/**
 * Runs a task after a delay on the main thread (the present SdkUtils.runDelayed does the work).
 */
public class DelayUtils {

    public static void postDelayed(Runnable runnable, int delayMillis, boolean onMainThread) {
        SdkUtils.runDelayed(runnable, delayMillis);
    }
}
