// Stand-in for Facebook Audience Network: start-up only (the ads themselves come through
// AppLovin MAX).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    public static synchronized void initialize(Context context) {
        // Takes effect at once, where Audience Network starts up asynchronously.
        initialized = true;
    }
}
