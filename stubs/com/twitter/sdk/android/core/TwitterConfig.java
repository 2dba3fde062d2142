// Stand-in for Twitter Kit (core): the configuration that Twitter.initialize takes.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final TwitterAuthConfig authConfig;
    final Logger logger;

    private TwitterConfig(TwitterAuthConfig authConfig, Logger logger) {
        this.authConfig = authConfig;
        this.logger = logger;
    }

    public static class Builder {
        private TwitterAuthConfig authConfig;
        private Logger logger;

        /**
         * Ignores the context, where Twitter Kit's builder rejects a null one.
         */
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(authConfig, logger);
        }
    }
}
