/*
 * Both executors are static finals created when the class is first loaded, so every caller shares
 * the same two objects. Work goes to a cached pool whose daemon threads are numbered by the
 * factory's counter, and callbacks go to an executor that posts each command to the handler from
 * SdkUtils.getMainHandler. The usual path, as in OaidHelper, runs the job on the work pool and
 * then hands the result to the callback executor.
 */
package com.lorneren.util.executor;

import com.lorneren.core.SdkUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors of the L layer, built once: a work pool for requests and other background jobs
 * (ThreadUtils hands it out as well) and a callback executor that posts to the main thread.
 */
public final class ExecutorPools {

    private static final ExecutorService WORK_EXECUTOR = Executors.newCachedThreadPool(new WorkThreadFactory());

    private static final Executor CALLBACK_EXECUTOR = new MainThreadExecutor();

    private ExecutorPools() {
    }

    private static final class WorkThreadFactory implements ThreadFactory {

        /**
         * Starts at 1, so threads are named supersdk-work-1, supersdk-work-2 and so on;
         * getAndIncrement keeps the numbers unique when the pool starts several threads at once.
         */
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads, so idle pool threads never keep the process alive.
            Thread thread = new Thread(r, "supersdk-work-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }

    private static final class MainThreadExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            // Always posted, so the command runs later even when called on the main thread.
            SdkUtils.getMainHandler().post(command);
        }
    }

    /**
     * Cached pool: idle threads are reused, and a new one is started whenever all are busy.
     */
    public static ExecutorService getWorkExecutor() {
        return WORK_EXECUTOR;
    }

    public static Executor getCallbackExecutor() {
        return CALLBACK_EXECUTOR;
    }
}
