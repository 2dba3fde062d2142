/*
 * Wraps Thread.sleep so callers need not handle InterruptedException.
 */
package com.ew.intl.util;

/**
 * Thread helpers.
 */
public class ThreadUtils {

    /**
     * Sleeps the current thread; an interrupt ends the sleep early and keeps the interrupt flag.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag, so it is set again to let code
            // further up see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
