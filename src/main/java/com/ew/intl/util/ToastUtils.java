/*
 * Checks context and message on the calling thread, then queues the toast through
 * SdkUtils.runOnUiThread. The many entry points differ only in how their flag maps to the short or
 * long choice.
 */
package com.ew.intl.util;

import android.content.Context;
import android.widget.Toast;

import com.ew.intl.context.SdkUtils;

/**
 * Toasts, shown on the main thread whichever thread asks. A null context or an empty message
 * shows nothing. showToast(Context, String, boolean) does the work; the other names pick a
 * duration for it.
 */
public class ToastUtils {

    /**
     * A short toast when lengthShort is true, a long one otherwise.
     */
    public static void showToast(Context context, final String msg, final boolean lengthShort) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // The Runnable keeps the application context when there is one, so a toast queued from a
        // closing activity does not refer to that activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, lengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        };
        SdkUtils.runOnUiThread(show);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, true);
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, true);
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, true);
    }

    public static void showMessage(Context context, String msg, boolean lengthLong) {
        // The flag is inverted: lengthLong true gives lengthShort false, so a long toast.
        showToast(context, msg, !lengthLong);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, true);
    }

    /**
     * A warning stays on screen longer (a long toast).
     */
    public static void show(Context context, String msg, boolean warningStyle) {
        // Example: show(ctx, "Saved", false) gives a short toast, the same as show(ctx, "Saved").
        showToast(context, msg, !warningStyle);
    }
}
