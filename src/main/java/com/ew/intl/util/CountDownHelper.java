package com.ew.intl.util;

/**
 * Holder of the listener of the get-code count-down, which CountDownManager drives.
 */
public class CountDownHelper {

    /**
     * onPrepare when a count-down starts (or a listener joins a running one), a tick each second
     * with the seconds left, onFinish at the end. The tick may be taken under either name: onTick
     * is called, and passes on to onCountDown unless overridden.
     */
    public interface CountDownListener {

        void onPrepare();

        default void onTick(int secondsLeft) {
            onCountDown(secondsLeft);
        }

        default void onCountDown(int secondsLeft) {
        }

        void onFinish();
    }
}
