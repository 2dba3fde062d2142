/*
 * Keeps at most one loading dialog on screen through a lazily created singleton. Each show first
 * hides, then takes a fresh number from a generation counter and posts dialog creation to the UI
 * thread. The posted task builds the dialog only if no later show or hide has bumped the counter
 * since. A hide also bumps the counter and dismisses the current dialog on the UI thread, and an
 * optional countdown calls hide once a timeout given in seconds runs out.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.ew.intl.context.SdkUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadingManager {
    /**
     * Volatile together with the double-checked lock in getInstance, so only one instance is
     * created even under concurrent first calls.
     */
    private static volatile LoadingManager instance;
    private LoadingDialog loadingDialog;
    private CountDownTimer autoDismissTimer;
    private final AtomicInteger showGeneration = new AtomicInteger();

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity) {
        showInternal(activity, 0, false, null);
    }

    /**
     * 超时后自动隐藏loading
     *
     * @param timeout 单位秒
     */
    public void showWithTimeout(Activity activity, int timeout) {
        showInternal(activity, timeout, false, null);
    }

    /**
     * 显示可关闭的loading
     */
    public void showCancelable(Activity activity, boolean cancelable, DialogInterface.OnCancelListener listener) {
        showInternal(activity, 0, cancelable, listener);
    }

    /**
     * @param timeout 单位秒
     */
    public void showInternal(final Activity activity, final int timeout, final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Example: the counter is at 5, hide makes it 6 and this makes it 7. If hide is called
        // again before the task runs, the counter reaches 8, the task sees 7 ≠ 8 and shows
        // nothing.
        final int generation = showGeneration.incrementAndGet();

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (generation != showGeneration.get()) {
                    return;
                }
                loadingDialog = new LoadingDialog.LoadingBuilder(activity)
                        .setTip(null)
                        .setCancelable(cancelable)
                        .setCanceledOnTouchOutside(cancelable)
                        .setOnCancelListener(listener)
                        .create();
                loadingDialog.show();

                // 自动消失
                startAutoDismiss(timeout);
            }
        });
    }

    public void hide() {
        showGeneration.incrementAndGet();
        // The counter is bumped before this check, so a show still queued is cancelled even when
        // no dialog exists yet.
        if (loadingDialog == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void startAutoDismiss(int timeout) {
        if (timeout <= 0) {
            return;
        }

        // Cancels a timer left by an earlier timed show, so only the newest timeout stays armed.
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        // Converts seconds to milliseconds, for example 5 to 5000 ms. The one-second ticks do
        // nothing; only onFinish matters.
        autoDismissTimer = new CountDownTimer(1000L * timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hide();
            }
        };
        autoDismissTimer.start();
    }

}
