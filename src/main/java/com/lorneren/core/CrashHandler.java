/*
 * Installs a process-wide uncaught-exception handler that logs each crash and then passes it on to
 * the handler that was the default before init ran, so normal crash handling still follows.
 */
package com.lorneren.core;

import android.content.Context;
import android.util.Log;

import com.lorneren.util.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = LogUtils.makeLogTag("CrashHandler");

    private Context mContext;//上下文环境

    private static CrashHandler instance = new CrashHandler(); //单例模式，保证只有一个CrashHandler实例

    private Thread.UncaughtExceptionHandler defaultHandler;//系统默认的异常处理器

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        Log.d(TAG, "onAppCreate");
        // Keeps the application context so the handler holds nothing tied to one activity's
        // lifetime.
        mContext = context.getApplicationContext();
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //当UncaughtException发生时会转入该函数来处理
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging comes first because the previous default handler normally ends the process once
        // it runs.
        Log.e(TAG, "crash:\n", ex);
        //系统默认异常处理器进行处理
        defaultHandler.uncaughtException(thread, ex);
    }

}
