package com.lorneren.ui.view;

import android.app.Activity;

import com.lorneren.core.SdkUtils;

/**
 * The one blocking loading indicator of the SDK, shown around init, pay and other server calls.
 */
public class LoadingView {

    private static volatile LoadingView instance;
    private LoadingDialog loadingDialog;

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
        hide();
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new LoadingDialog.Builder(activity).build();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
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
                loadingDialog = null;
            }
        });
    }
}
