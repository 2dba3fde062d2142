package com.lorneren.util;

import com.lorneren.util.executor.ExecutorPools;

import java.util.concurrent.ExecutorService;

/**
 * Background work of the L layer; the pool itself is ExecutorPools' work executor.
 */
public class ThreadUtils {

    public static ExecutorService getExecutor() {
        return ExecutorPools.getWorkExecutor();
    }
}
