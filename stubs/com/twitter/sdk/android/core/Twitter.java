// Stand-in for Twitter Kit (core): start-up, which TwitterCore.getInstance needs first.
package com.twitter.sdk.android.core;

import android.util.Log;

public final class Twitter {
    private static boolean initialized;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig config) {
        Log.d("Twitter", "initialize " + config.authConfig + ", " + config.logger);
        initialized = true;
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }
}
