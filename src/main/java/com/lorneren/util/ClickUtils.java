/*
 * Keeps, across all callers, the time of the last click let through, and rejects clicks within
 * half a second of it.
 */
package com.lorneren.util;

/**
 * Guard against double taps.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /**
     * Starts at 0, so the first call always passes.
     */
    private static long lastClickTime;

    /**
     * True when the previous click that was let through is less than 500 ms ago; such a click is
     * to be ignored and does not restart the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The >= 0 test lets a click through when the wall clock has moved back. With
        // lastClickTime 1000, a click at 1400 is fast, while one at 1500 passes and becomes the
        // new mark.
        if (now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
