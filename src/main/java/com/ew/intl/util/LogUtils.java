package com.ew.intl.util;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logging of the EW layer through android.util.Log. Debug and info lines are written only while
 * logging is enabled (EwProvider turns it on, the init data's logEnable decides after init);
 * warnings and errors are always written. Logger is the same logger under another name.
 */
public class LogUtils {

    private static final String TAG_PREFIX = "EwSDK_";

    private static volatile boolean logEnable = false;

    public static void setLogEnable(Context context, boolean enable) {
        logEnable = enable;
    }

    public static boolean isDebug() {
        return logEnable;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static String makeLogTag(String name) {
        return TAG_PREFIX + name;
    }

    public static void d(String tag, String format, Object... args) {
        if (logEnable) {
            Log.d(tag, format(format, args));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        if (logEnable) {
            Log.i(tag, format(format, args));
        }
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void warning(String tag, String format, Object... args) {
        w(tag, format, args);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * Without arguments the text is written as it is, so a '%' in a message needs no escaping. A
     * format with no '%' is written followed by its arguments, separated by spaces. A format that
     * does not fit its arguments is written followed by the arguments, so a log call never throws.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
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
            return String.format(Locale.US, String.valueOf(format), args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }
}
