package com.ew.intl.ui.view.webview;

import android.app.Activity;

/**
 * Maps a page request (url prefix + last path segment) to a local file that serves it instead.
 */
public interface UrlResolver {

    /**
     * @return the path of the local file, or null to load the request from the network.
     */
    String resolve(Activity context, String prefix, String key, int size);
}
