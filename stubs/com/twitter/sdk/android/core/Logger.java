// Stand-in for Twitter Kit (core): the logger type of the configuration.
package com.twitter.sdk.android.core;

/**
 * No logging methods, unlike Twitter Kit's Logger.
 */
public interface Logger {
}
