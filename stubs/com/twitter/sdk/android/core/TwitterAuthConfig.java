// Stand-in for Twitter Kit (core): the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;

    /**
     * consumerSecret is dropped here, unlike in Twitter Kit.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    @Override
    public String toString() {
        return "TwitterAuthConfig{consumerKey=" + consumerKey + "}";
    }
}
