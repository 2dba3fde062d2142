package com.ew.intl.util;

import com.ew.intl.util.executor.AppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * The background pool of the EW layer, reached either as ExecutorManager.getExecutor() or through
 * getInstance().execute(). Both are AppExecutors.background().
 */
public class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.background();
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
