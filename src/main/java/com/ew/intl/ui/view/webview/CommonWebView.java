/*
 * Configures itself only in setClients: it turns JavaScript and DOM storage on, sets debugging
 * from SdkConfigs, installs the two clients, and keeps the chrome client so that
 * handleActivityResult can forward activity results. setup is the short form for an Activity that
 * is also the WebViewCallback, and it passes no UrlResolver. Until one of them is called, the view
 * has the platform's default clients and activity results are dropped.
 */
package com.ew.intl.ui.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ew.intl.context.SdkConfigs;

/**
 * The SDK's web view: JavaScript and DOM storage on, content debugging as EW_ENABLE_WEB_VIEW_DEBUG
 * says, and the SDK's clients set by {@link #setup} or {@link #setClients}.
 */
public class CommonWebView extends WebView {

    private CommonWebChromeClient chromeClient;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the default clients, which show the page progress on the host.
     */
    public <A extends Activity & WebViewCallback> void setup(A host) {
        // A null resolver sends every request to the network, so the size of 0 is never used.
        setClients(new CommonWebViewClient(host, null, host, 0), new CommonWebChromeClient(host));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setClients(CommonWebViewClient webViewClient, CommonWebChromeClient webChromeClient) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setWebContentsDebuggingEnabled is static, so the flag holds for every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(SdkConfigs.loadInstance(getContext()).getEnableWebViewDebug());
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        this.chromeClient = webChromeClient;
    }

    /**
     * Hands the host's activity results to the file chooser.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
