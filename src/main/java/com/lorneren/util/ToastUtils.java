/*
 * Every public method funnels into showToastWithFlag, which checks its input, picks the
 * application context and posts the toast through SdkUtils.runOnUiThread; showMessage, showToast
 * and show differ only in the duration flag they pass.
 */
package com.lorneren.util;

import android.content.Context;
import android.widget.Toast;

import com.lorneren.core.SdkUtils;

/**
 * Toasts, shown on the main thread whichever thread asks. A null context or an empty message
 * shows nothing.
 */
public class ToastUtils {

    /**
     * Short toast when isLong is false, long toast otherwise.
     */
    public static void showToastWithFlag(Context context, final String msg, final boolean isLong) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // The runnable captures only this context, so with an application context a posted toast
        // keeps no reference to an activity that may finish before it runs.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        SdkUtils.runOnUiThread(show);
    }

    public static void showMessage(Context context, String msg, boolean isLong) {
        showToastWithFlag(context, msg, isLong);
    }

    public static void showToast(Context context, String msg) {
        showToastWithFlag(context, msg, false);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
