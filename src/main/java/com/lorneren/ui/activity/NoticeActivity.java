/*
 * Shows a notice page from a URL in a CommonWebView, with back and close buttons and a progress
 * bar driven through WebViewCallback. Every exit goes through closeNotice, which calls
 * NoticeManager.onFinish before finishing. An empty or missing URL closes the notice at once. The
 * system back key walks web history and, at the first page, asks for confirmation before closing.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.lorneren.core.NoticeManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.ui.SuperResourceKeys;
import com.lorneren.ui.view.webview.CommonWebView;
import com.lorneren.ui.view.webview.WebViewCallback;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.StringUtils;

public class NoticeActivity extends BaseActivity implements View.OnClickListener, WebViewCallback {

    private static final String KEY_URL = "URL";
    private View backBtn;
    private View closeBtn;
    private View progressBar;
    private CommonWebView webView;
    private String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(KEY_URL, url);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(SuperResourceKeys.LayoutKeys.layoutActivityNotice));
        readArguments(savedInstanceState);
        initViews();
        loadContent();
    }

    private void readArguments(Bundle savedInstanceState) {
        // After re-creation the URL is read from the saved bundle under KEY_URL, and the intent is
        // used otherwise.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
        } else {
            url = getIntent().getStringExtra(KEY_URL);
        }
    }

    private void initViews() {
        backBtn = findView(SuperResourceKeys.ViewIds.backBtn);
        backBtn.setOnClickListener(this);
        closeBtn = findView(SuperResourceKeys.ViewIds.closeBtn);
        closeBtn.setOnClickListener(this);
        progressBar = findView(SuperResourceKeys.ViewIds.progressBar);
        webView = findView(SuperResourceKeys.ViewIds.webView);
    }

    private void loadContent() {
        // Setup runs even when the URL turns out to be empty, so the web view is always ready
        // before onDestroy calls destroy on it.
        webView.setup(this);
        // An empty or null URL still goes through closeNotice, so NoticeManager is told the notice
        // finished rather than being left waiting.
        if (StringUtils.isEmpty(url)) {
            closeNotice();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * The single exit path: NoticeManager is notified first, then the activity finishes.
     */
    private void closeNotice() {
        NoticeManager.getInstance().onFinish();
        finishSafely();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Confirmation dialog at the first page. Only the sure button closes the notice;
            // cancel and the middle button just dismiss the dialog.
            showCustomButtonDialog(getString(SuperResourceKeys.StringKeys.close), getString(SuperResourceKeys.StringKeys.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getString(SuperResourceKeys.StringKeys.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closeNotice();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onClick(View view) {
        // Drops taps that ClickUtils.isFastClick treats as too quick, so a double tap cannot close
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (view.equals(closeBtn)) {
            // The close button skips the confirmation that the system back key shows.
            closeNotice();
        } else if (view.equals(backBtn)) {
            // The on-screen back button only moves back in web history. At the first page it does
            // nothing, unlike the system back key.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
