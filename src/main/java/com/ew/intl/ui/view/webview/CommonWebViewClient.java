/*
 * Has two independent duties. Page start and finish drive the host's WebViewCallback through fake
 * and real progress animations, loaded by resource name. shouldInterceptRequest asks the
 * UrlResolver for a local file for each request. When the resolver gives a path that opens, that
 * file is the response; otherwise the WebView loads the request normally.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.intl.ui.ResourceIds;
import com.ew.intl.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Serves requests from local files where the {@link UrlResolver} names one, and drives the host's
 * progress bar: the fake progress animation while a page loads, the real one when it has loaded.
 * resolver and callback may be null.
 */
public class CommonWebViewClient extends WebViewClient {

    private final Activity activity;
    private final UrlResolver resolver;
    private final WebViewCallback callback;
    private final int size;

    /**
     * @param size passed on to the resolver as it is
     */
    public CommonWebViewClient(Activity activity, UrlResolver resolver, WebViewCallback callback, int size) {
        this.activity = activity;
        this.resolver = resolver;
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            // The bar is shown first, then the fake animation starts; onPageFinished later starts
            // the real one through the same hook.
            callback.showProgressBar();
            callback.startProgressAnimation(loadAnimation(ResourceIds.AnimIds.animWebFakeProgress));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            // The bar is hidden once the real progress animation has run to its end.
            Animation animation = loadAnimation(ResourceIds.AnimIds.animWebRealProgress);
            // A new animation and listener are loaded on every finish, so each finished page hides
            // the bar only after its own real animation has ended.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.hideProgressBar();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            callback.startProgressAnimation(animation);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The WebView calls this method off the main thread, so the resolver runs there too and
        // must not touch views.
        if (resolver != null) {
            String url = request.getUrl().toString();
            int split = url.lastIndexOf('/') + 1;
            String path = resolver.resolve(activity, url.substring(0, split), url.substring(split), size);
            if (path != null) {
                try {
                    // The MIME type comes from the extension of the local path, not of the url,
                    // and an unknown extension gives a null type. Every file is declared as UTF-8.
                    String mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                    return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(new File(path)));
                } catch (FileNotFoundException e) {
                    // No such file: the request goes to the network.
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Resolves the anim resource id by name through ResourceUtil, then inflates a fresh Animation
     * with the activity as its context.
     */
    private Animation loadAnimation(String name) {
        return AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, name));
    }
}
