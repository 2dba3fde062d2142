// Stand-in for the AppLovin MAX SDK: its settings, which change nothing here.
package com.applovin.sdk;

/**
 * setVerboseLogging is ignored here, where AppLovin turns on its verbose logging.
 */
public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
