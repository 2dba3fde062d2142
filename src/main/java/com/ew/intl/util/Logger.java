package com.ew.intl.util;

import android.content.Context;

/**
 * The logger of the EW layer under a second name: every call goes to LogUtils, which holds the
 * switch and the output.
 */
public class Logger {

    public static void setLogEnabled(Context context, boolean enabled) {
        LogUtils.setLogEnable(context, enabled);
    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    public static boolean isDebugMode() {
        return LogUtils.isDebug();
    }

    public static boolean isLogEnabled() {
        return LogUtils.isDebug();
    }

    public static String makeLogTag(String name) {
        return LogUtils.makeLogTag(name);
    }

    public static void d(String tag, String format, Object... args) {
        LogUtils.d(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        LogUtils.i(tag, format, args);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        LogUtils.w(tag, msg, tr);
    }

    public static void e(String tag, String format, Object... args) {
        LogUtils.e(tag, format, args);
    }
}
