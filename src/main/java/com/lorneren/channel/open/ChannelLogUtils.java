/*
 * Forwards logging calls from channel code to LogUtils. Each level (v, d, i, w, e) has a
 * plain-message overload and a format-with-arguments overload.
 */
package com.lorneren.channel.open;

import com.lorneren.util.LogUtils;

public class ChannelLogUtils {

    public static String makeLogTag(String ownerClassName) {
        return LogUtils.makeLogTag(ownerClassName);
    }

    public static boolean isLogEnable() {
        return LogUtils.isLogEnable();
    }

    public static void v(String tag, String msg) {
        LogUtils.v(tag, msg);
    }

    /**
     * No formatting or enable check happens in this class; format and args are passed on exactly
     * as received.
     */
    public static void v(String tag, String format, Object... args) {
        LogUtils.v(tag, format, args);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        LogUtils.d(tag, format, args);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        LogUtils.i(tag, format, args);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        LogUtils.w(tag, format, args);
    }

    /**
     * Only the w and e levels have an overload that takes a Throwable.
     */
    public static void w(String tag, String msg, Throwable tr) {
        LogUtils.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        LogUtils.e(tag, format, args);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtils.e(tag, msg, tr);
    }
}
