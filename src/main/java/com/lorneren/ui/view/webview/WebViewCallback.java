/*
 * Three progress-bar hooks that CommonWebView calls during page loads, only when its host activity
 * implements this interface.
 */
package com.lorneren.ui.view.webview;

import android.view.animation.Animation;

/**
 * Progress of a CommonWebView page, implemented by the activity that hosts it.
 */
public interface WebViewCallback {

    void startProgressAnimation(Animation animation);

    void hideProgressBar();

    void showProgressBar();
}
