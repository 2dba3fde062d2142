/*
 * Shows a URL in a CommonWebView under a TitleBar. start packs the title and URL into the intent,
 * and onCreate reads them back, preferring saved state after re-creation. onCreate then wires the
 * views and loads the page. The back key steps through web history before finishing. The title
 * bar's back, close and refresh map to that back handling, to finishing and to reloading. The web
 * view calls back through WebViewCallback to animate, show and hide the progress bar, and it
 * receives activity results forwarded from onActivityResult.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.lorneren.core.SdkUtils;
import com.lorneren.ui.SuperResourceKeys;
import com.lorneren.ui.view.TitleBar;
import com.lorneren.ui.view.webview.CommonWebView;
import com.lorneren.ui.view.webview.WebViewCallback;
import com.lorneren.util.WindowUtils;

public class CommonWebActivity extends BaseActivity implements TitleBar.TitleBarListener, WebViewCallback {

    private static final String KEY_URL = "Url";
    private static final String KEY_TITLE = "Title";

    private TitleBar titleBar;
    private View progressBar;
    private CommonWebView webView;
    private String title;
    private String url;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(SuperResourceKeys.LayoutKeys.layoutActivityCommonWeb));

        WindowUtils.setupWindow(this);

        readArguments(savedInstanceState);
        initViews();
        loadContent();
    }

    private void readArguments(Bundle savedInstanceState) {
        // After re-creation the saved bundle wins over the intent. onSaveInstanceState writes the
        // same two keys, so the title and URL survive.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values are written before super so the bundle already holds them when the platform
        // saves state.
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findView(SuperResourceKeys.ViewIds.titleBar);
        titleBar.setup(this, this);
        titleBar.setTitle(title);
        titleBar.setRightButtonVisible(true).setRightSecondButtonVisible(true);

        progressBar = findView(SuperResourceKeys.ViewIds.progressBar);
        webView = findView(SuperResourceKeys.ViewIds.webView);
    }

    private void loadContent() {
        // The web view is set up with this activity as its callback before loadUrl, so the
        // callback is in place when loading starts.
        webView.setup(this);
        webView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result unfiltered to the web view.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy, once the activity is torn down.
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first. Only at the first page does the activity finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private void exit() {
        finishSafely();
    }


    @Override
    public void onTitleBarBack() {
        onBackPressed();
    }

    @Override
    public void onTitleBarClose() {
        exit();
    }

    /**
     * Reloads the current page without changing the stored url.
     */
    @Override
    public void onTitleBarRefresh() {
        webView.reload();
    }

    @Override
    public void startProgressAnimation(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void hideProgressBar() {
        hideView(progressBar);
    }

    @Override
    public void showProgressBar() {
        setViewVisible(progressBar, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
