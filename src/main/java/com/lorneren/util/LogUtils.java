/*
 * Wraps android.util.Log with a process-wide debug flag. The flag is a volatile field, so a
 * setDebug call on one thread is seen by logging calls on other threads. Message overloads pass
 * text through String.valueOf, so a null message logs as "null". Format overloads go through the
 * private format method, which never throws on a bad pattern. Tags are built once per class with
 * makeLogTag.
 */
package com.lorneren.util;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logging of the L layer through android.util.Log. Verbose, debug and info lines are written only
 * while the debug switch is on; warnings and errors are always written.
 */
public class LogUtils {

    private static final String TAG_PREFIX = "SuperSDK_";

    /**
     * Starts off, so verbose, debug and info output stays silent until setDebug is called with
     * true.
     */
    private static volatile boolean debug = false;

    /**
     * Turns the debug switch on or off for the whole process.
     */
    public static void setDebug(Context context, boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The same switch as isDebug.
     */
    public static boolean isLogEnable() {
        return isDebug();
    }

    public static String makeLogTag(String name) {
        // For example makeLogTag("FileUtils") gives "SuperSDK_FileUtils".
        return TAG_PREFIX + name;
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String format, Object... args) {
        if (debug) {
            Log.v(tag, format(format, args));
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (debug) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (debug) {
            Log.i(tag, format(format, args));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Without arguments the format is written as it is. A format with no '%' is written followed
     * by its arguments, separated by spaces. A format that does not fit its arguments is written
     * followed by the arguments, so a log call never throws.
     */
    private static String format(String format, Object... args) {
        // A null args array is treated like an empty one, and a null format logs as "null".
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        // For example format("start", 1, "x") gives "start 1 x"; no space is added after text that
        // already ends in a space, nor before the first argument when the text is empty.
        if (format == null || format.indexOf('%') < 0) {
            StringBuilder sb = new StringBuilder(String.valueOf(format));
            for (Object arg : args) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(arg);
            }
            return sb.toString();
        }
        try {
            // Locale.US keeps decimal points and digits the same whatever the device locale is.
            return String.format(Locale.US, String.valueOf(format), args);
        } catch (IllegalFormatException e) {
            // For example format("id=%d", "abc") throws IllegalFormatConversionException and so
            // gives "id=%d [abc]".
            return format + " " + Arrays.toString(args);
        }
    }
}
