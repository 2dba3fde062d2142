// Stand-in for the AppsFlyer SDK: its log levels.
package com.appsflyer;

/**
 * Only NONE and DEBUG exist here; AppsFlyer's LogLevel also has ERROR, WARNING, INFO and VERBOSE.
 */
public class AFLogger {
    public enum LogLevel {
        NONE,
        DEBUG
    }
}
