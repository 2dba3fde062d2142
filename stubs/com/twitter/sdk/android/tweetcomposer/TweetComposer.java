// Stand-in for Twitter Kit (tweet composer). There is no composer screen: show() sends the
// composer's outcome broadcast at once, the one that setNextResult names (a test sets
// it before the share); without one, TWEET_COMPOSE_CANCEL.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.net.URL;

public class TweetComposer {
    private static final String CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
    private static String nextResult;

    private TweetComposer() {
    }

    /**
     * Test hook for the next share (used once): "com.twitter.sdk.android.tweetcomposer."
     * followed by UPLOAD_SUCCESS, UPLOAD_FAILURE or TWEET_COMPOSE_CANCEL.
     */
    public static synchronized void setNextResult(String action) {
        nextResult = action;
    }

    private static synchronized String takeNextResult() {
        String action = nextResult == null ? CANCEL : nextResult;
        nextResult = null;
        return action;
    }

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            String action = takeNextResult();
            Log.d("TweetComposer", "show " + url + ": " + action);
            // Sent at once and only to this app's package; in Twitter Kit these broadcasts come
            // later, from the composer and its upload, not from show().
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
