// Stand-in for the Facebook Android SDK (core): only the version that the debug text prints.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * A fixed text, where the Facebook SDK gives its version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
