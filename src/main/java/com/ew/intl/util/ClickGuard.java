/*
 * One static guard is shared by all callers, so a tap on one button within 500 ms of an accepted
 * tap on another is also rejected.
 */
package com.ew.intl.util;

import android.os.SystemClock;

/**
 * Guard against double taps on the SDK's buttons.
 */
public class ClickGuard {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /**
     * Without this flag, a first click within 500 ms of boot would be rejected, since
     * lastClickTime starts at 0.
     */
    private static boolean clicked;

    private static long lastClickTime;

    /**
     * True when the previous click that was let through is less than 500 ms ago (on the
     * elapsed-time clock); such a click is to be ignored and does not restart the interval. The
     * first click is always let through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, after a click accepted at 1000 ms, a tap at 1300 is rejected, and one at
        // 1500 is accepted and moves the start to 1500.
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
