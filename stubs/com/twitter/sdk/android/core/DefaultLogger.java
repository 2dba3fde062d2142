// Stand-in for Twitter Kit (core): the default logger, with its log level.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    /**
     * Only keeps the level; Twitter Kit's logs through Android Log.
     */
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return "DefaultLogger{logLevel=" + logLevel + "}";
    }
}
