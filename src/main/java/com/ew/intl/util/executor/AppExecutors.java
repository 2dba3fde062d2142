/*
 * Hands out three process-wide executors held by one eagerly built instance. One runs each task
 * directly on the calling thread, one posts it to the Android main looper, and one is a cached
 * thread pool that creates threads on demand and reuses idle ones; callers choose through the
 * static accessors with no setup.
 */
package com.ew.intl.util.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Executor immediateExecutor;
    private final Executor uiThreadExecutor;
    private final ExecutorService backgroundExecutor;

    private AppExecutors() {
        this.immediateExecutor = new ImmediateExecutor();
        this.uiThreadExecutor = new MainThreadExecutor();
        this.backgroundExecutor = Executors.newCachedThreadPool();
    }

    private static final class ImmediateExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // Runs synchronously, so an exception thrown by the task reaches the caller of
            // execute.
            command.run();
        }
    }

    private static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // Returns before the task runs; the task executes later on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    public static Executor immediate() {
        return INSTANCE.immediateExecutor;
    }

    public static Executor uiThread() {
        return INSTANCE.uiThreadExecutor;
    }

    public static ExecutorService background() {
        return INSTANCE.backgroundExecutor;
    }
}
