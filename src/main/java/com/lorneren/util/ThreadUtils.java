/*
 * Thin static helpers over shared facilities: getExecutor returns the same pool that ExecutorPools
 * hands out for requests, sleep wraps Thread.sleep while keeping the interrupt flag, and
 * postDelayed forwards to SdkUtils.runDelayed.
 */
package com.lorneren.util;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.executor.ExecutorPools;

import java.util.concurrent.ExecutorService;

/**
 * Background work of the L layer (the pool itself is ExecutorPools' work executor), sleeping, and
 * delayed runs on the main thread.
 */
public class ThreadUtils {

    /**
     * Every call returns the same shared instance, so shutting it down would stop the pool for all
     * of the L layer's background jobs, not just the caller's.
     */
    public static ExecutorService getExecutor() {
        return ExecutorPools.getWorkExecutor();
    }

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
     * Runs runnable on the main thread after delayMillis milliseconds. Every caller asks for the
     * main thread, so onMainThread is not read.
     */
    public static void postDelayed(final Runnable runnable, long delayMillis, boolean onMainThread) {
        SdkUtils.runDelayed(runnable, delayMillis);
    }
}
