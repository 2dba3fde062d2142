// Stand-in for the Facebook Android SDK (core): the error that login and share report.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
