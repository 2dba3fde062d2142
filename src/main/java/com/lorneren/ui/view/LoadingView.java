/*
 * Lazily created, double-checked singleton that owns at most one LoadingDialog. show and hide may
 * be called from any thread. Both post their work to the UI thread, and only that posted work
 * touches loadingDialog. A generation counter ties each posted show to the latest call, so a later
 * hide or show cancels a show that has not run yet.
 */
package com.lorneren.ui.view;

import android.app.Activity;

import com.lorneren.core.SdkUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one blocking loading indicator of the SDK, shown around init, pay and other server calls.
 */
public class LoadingView {

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LoadingView instance;
    private LoadingDialog loadingDialog;
    private final AtomicInteger showGeneration = new AtomicInteger();

    private LoadingView() {
    }

    public static LoadingView getInstance() {
        if (instance == null) {
            synchronized (LoadingView.class) {
                if (instance == null) {
                    instance = new LoadingView();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any dialog still showing. Does nothing for an invalid activity.
     */
    public void show(final Activity activity) {
        // hide also raises the counter, which cancels any earlier show still waiting on the UI
        // thread.
        hide();
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        // Example: with the counter at 4, hide makes it 5 and this line makes it 6, so the posted
        // work carries 6. A hide before that work runs makes the counter 7, and the work then
        // skips because 6 does not equal 7.
        final int generation = showGeneration.incrementAndGet();
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (generation != showGeneration.get()) {
                    return;
                }
                loadingDialog = new LoadingDialog.Builder(activity).build();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
        showGeneration.incrementAndGet();
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    return;
                }
                // The window may already be gone with its activity.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when dismiss threw, so the next show starts without a stale dialog.
                loadingDialog = null;
            }
        });
    }
}
