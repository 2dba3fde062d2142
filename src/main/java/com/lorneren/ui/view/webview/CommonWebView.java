/*
 * Configures a WebView for its host activity and drives the host's progress bar from page events.
 * setup turns on JavaScript, DOM storage and wide-viewport layout, and sets debugging from
 * SDKConfigs. It then installs a WebViewClient and a WebChromeClient that share this view's
 * fields: callback receives the progress calls, and filePathCallback holds the page's pending file
 * request. The host must forward its own onActivityResult here, so that the request code can be
 * matched and the pending request answered once.
 */
package com.lorneren.ui.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneren.core.SDKConfigs;
import com.lorneren.util.LogUtils;
import com.lorneren.util.ResourceUtils;

/**
 * WebView of the SDK's pages. While a page loads, the host's progress bar runs the fake progress
 * animation; when it finishes, the real one, and then the bar hides. A page's file input opens the
 * system picker, whose result comes back through onActivityResult.
 */
public class CommonWebView extends WebView {

    private static final String TAG = LogUtils.makeLogTag("CommonWebView");

    /**
     * Request code for the picker started in onShowFileChooser; onActivityResult ignores every
     * other code.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 10101;

    private Activity activity;
    /**
     * Null when the host activity does not implement WebViewCallback; every use checks for null,
     * so such a host gets no progress updates.
     */
    private WebViewCallback callback;
    /**
     * The page's pending file request; it is cleared after each answer, after a failed launch, and
     * when a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call before the first loadUrl. An activity that implements WebViewCallback gets the progress
     * events.
     */
    public void setup(Activity activity) {
        this.activity = activity;
        this.callback = activity instanceof WebViewCallback ? (WebViewCallback) activity : null;

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This switch is static and applies to the whole process, so the last setup call decides
        // it for every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(SDKConfigs.loadInstance(activity).isEnableWebViewDebug());

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d(TAG, "onPageStarted: " + url);
                if (callback != null) {
                    callback.showProgressBar();
                    // The fake animation is loaded without an end listener, so the bar stays shown
                    // until the real animation from onPageFinished ends.
                    callback.startProgressAnimation(loadAnimation("super_anim_web_fake_progress", false));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished: " + url);
                if (callback != null) {
                    // Only this animation gets the listener that hides the bar; a new page load
                    // shows the bar again through onPageStarted.
                    callback.startProgressAnimation(loadAnimation("super_anim_web_real_progress", true));
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams params) {
                // Only one chooser at a time; a pending one is answered empty.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                try {
                    // Uses the activity stored by setup; the intent is built from the page's file
                    // input parameters.
                    CommonWebView.this.activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    LogUtils.w(TAG, "onShowFileChooser: ", e);
                    // Returning false means this code will not call valueCallback, so the field is
                    // cleared and a later chooser or result does not answer it.
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * The real progress animation hides the bar when it ends.
     */
    private Animation loadAnimation(String name, boolean hideAtEnd) {
        // AnimationUtils.loadAnimation inflates a fresh instance on every call, so the end
        // listener set below never ends up on the fake animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceUtils.getAnimId(getContext(), name));
        if (hideAtEnd) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The field is read when the animation ends, not when it was loaded, so it is
                    // checked again here.
                    if (callback != null) {
                        callback.hideProgressBar();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    /**
     * Delivers the file picker's result to the page; other request codes are not the web view's.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no pending request, for example one already answered because a newer
        // chooser replaced it, is ignored.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled pick, which tells the page that no file was
        // chosen.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so that the next chooser does not answer this request a second time.
        filePathCallback = null;
    }
}
