/*
 * Keeps at most one pending file-chooser callback. onShowFileChooser stores the callback and
 * starts the chooser intent for a result. handleActivityResult, reached through CommonWebView with
 * the host's results, answers the callback and clears it. Results with another request code, or
 * with no pending callback, are ignored.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets pages pick files: the chooser runs as an activity for a result, which the host hands back
 * through {@link CommonWebView#handleActivityResult(int, int, Intent)}.
 */
public class CommonWebChromeClient extends WebChromeClient {

    private static final int REQUEST_CODE_FILE_CHOOSER = 0x3e01;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public CommonWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still open is answered with nothing before the new one starts.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            this.filePathCallback = null;
            // With no app to pick files, false tells the WebView that this callback will not be
            // answered here, and the stored reference is dropped first.
            return false;
        }
        return true;
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared after use, so a repeated result with the same code cannot answer the page twice.
        filePathCallback = null;
    }
}
