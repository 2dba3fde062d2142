package com.lorneren.util;

import android.os.Handler;
import android.os.Looper;

import com.lorneren.util.executor.ExecutorPools;

/**
 * Sleeping and delayed runs. Delays are timed on the main looper; work that does not belong on
 * the main thread is then handed to ExecutorPools' work executor.
 */
public class ThreadUtils2 {

    /**
     * Blocks the calling thread for millis milliseconds. An interrupt ends the sleep early and is
     * kept on the thread.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs runnable after delayMillis milliseconds, on the main thread when onMainThread is true
     * and on a work thread otherwise.
     */
    public static void postDelayed(final Runnable runnable, long delayMillis, boolean onMainThread) {
        if (runnable == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (onMainThread) {
            mainHandler.postDelayed(runnable, delayMillis);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExecutorPools.getWorkExecutor().execute(runnable);
                }
            }, delayMillis);
        }
    }
}
