package com.ew.intl.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task after a delay, on the main thread or on a background thread.
 */
public class DelayUtils {

    private static ScheduledExecutorService scheduler;

    public static void postDelayed(Runnable runnable, int delayMillis, boolean onMainThread) {
        if (runnable == null) {
            return;
        }
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        } else {
            getScheduler().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    private static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }
}
