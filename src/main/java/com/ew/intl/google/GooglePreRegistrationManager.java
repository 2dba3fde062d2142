/*
 * Holds a log tag and an init method whose body does nothing.
 */
package com.ew.intl.google;

import com.ew.intl.util.Logger;

public class GooglePreRegistrationManager {

    private static final String TAG = Logger.makeLogTag("GooglePreRegistrationManager");

    public static void init() {
    }
}
