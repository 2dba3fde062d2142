package com.ew.intl.util;

import android.os.Handler;

import com.ew.intl.context.SdkUtils;

/**
 * One process-wide count-down for the get-code buttons, so a screen that is created again (or
 * another screen) picks up the seconds left. It ticks on the main thread and tells one listener at
 * a time.
 */
public class CountDownManager {

    private static final CountDownManager INSTANCE = new CountDownManager();

    private CountDownHelper.CountDownListener listener;

    private int secondsLeft;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(secondsLeft);
            }
            getHandler().postDelayed(this, 1000);
        }
    };

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    private Handler getHandler() {
        return SdkUtils.getMainHandler();
    }

    /**
     * Starts counting down from seconds (a running count-down starts over) and ticks seconds
     * at once.
     */
    public void start(int seconds, CountDownHelper.CountDownListener listener) {
        getHandler().removeCallbacks(tick);
        this.listener = listener;
        this.secondsLeft = seconds;
        this.running = true;
        if (listener != null) {
            listener.onPrepare();
            listener.onTick(secondsLeft);
        }
        getHandler().postDelayed(tick, 1000);
    }

    /**
     * Makes listener the one that is told; while a count-down runs it learns the state at once.
     */
    public void register(CountDownHelper.CountDownListener listener) {
        this.listener = listener;
        if (running && listener != null) {
            listener.onPrepare();
            listener.onTick(secondsLeft);
        }
    }

    public void setListener(CountDownHelper.CountDownListener listener) {
        register(listener);
    }

    /**
     * Ends a running count-down early; the listener gets onFinish.
     */
    public void stop() {
        getHandler().removeCallbacks(tick);
        if (running) {
            running = false;
            secondsLeft = 0;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public void reset() {
        stop();
    }
}
