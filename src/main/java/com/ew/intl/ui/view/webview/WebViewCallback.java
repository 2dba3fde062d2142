/*
 * Called by CommonWebViewClient: show the bar and start the fake animation when a page starts,
 * start the real one when it finishes, and hide the bar when that ends.
 */
package com.ew.intl.ui.view.webview;

import android.view.animation.Animation;

/**
 * Progress hooks that a {@link CommonWebView} calls on the screen hosting it.
 */
public interface WebViewCallback {

    void startProgressAnimation(Animation animation);

    void showProgressBar();

    void hideProgressBar();
}
