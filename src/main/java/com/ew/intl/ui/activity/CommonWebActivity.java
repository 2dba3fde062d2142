/*
 * Hosts a CommonWebView inside a title-bar screen for a caller-given title and URL, which start()
 * packs into the launch Intent. onCreate reads the arguments from the saved state when there is
 * one, otherwise from the Intent, then wires the title bar and web view and loads the URL. The
 * activity is the title bar's callback (back, exit, reload) and also the web view's callback
 * (progress bar animation and visibility). Back steps through the web history before leaving, and
 * leaving waits for a confirmation dialog when showExit is set.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.ui.view.TitleBar;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.WebViewCallback;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StatusBarUtil;

public class CommonWebActivity extends BaseActivity implements TitleBar.TitleBarCallback, WebViewCallback {

    private static final String KEY_TITLE = "Title";
    private static final String KEY_URL = "Url";
    private static final String KEY_SHOW_EXIT = "ShowExit";

    private String title;
    private String url;
    private boolean showExit;

    private TitleBar titleBar;
    private View progressBar;
    private CommonWebView webView;

    /**
     * Launch arguments travel as Intent extras under the KEY_ constants; readArguments and
     * onSaveInstanceState must use the same keys.
     */
    public static void start(Context context, String title, String url, boolean showExit) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_EXIT, showExit);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_common_web"));
        //设置全透明状态栏
        StatusBarUtil.setTransparentStatusBar(this);
        // Must run before initViews and initData, since those put the title on the bar and load
        // url.
        readArguments(savedInstanceState);
        initViews();
        initData();
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            // A missing flag defaults to true, so the exit confirmation is shown unless a caller
            // explicitly passes false.
            showExit = savedInstanceState.getBoolean(KEY_SHOW_EXIT, true);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
            showExit = getIntent().getBooleanExtra(KEY_SHOW_EXIT, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the three values under the Intent keys so readArguments can read them back after
        // the activity is recreated.
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_SHOW_EXIT, showExit);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findViewByName("ew_title_bar");
        titleBar.init(this, this);
        titleBar.setCenterText(title);
        // Shows the second right button, which onSecondRightClick maps to a page reload.
        titleBar.setSecondRightVisible(true);

        progressBar = findViewByName("ew_progress_bar");
        webView = findViewByName("ew_web_view");
    }

    private void initData() {
        // The web view reports progress through this activity's WebViewCallback methods, so setup
        // comes before loadUrl.
        webView.setup(this);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed on to the web view.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity is being torn down.
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when there is nothing left to go back to does
        // the screen try to close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private void exit() {
        // With showExit true, closing waits for the user to confirm in a dialog; otherwise the
        // activity finishes at once.
        if (showExit) {
            showCancelableDialog(getString("ew_exit_tip"), getString("ew_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's left button behaves exactly like the system back key, including history
        // navigation.
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The right button skips the web history and goes straight to the exit path.
        exit();
    }

    @Override
    public void onSecondRightClick() {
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
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isNotchScreenSupported() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the system UI flags each time the window regains focus.
            applySystemUiFlags();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
