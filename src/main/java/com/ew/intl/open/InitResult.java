/*
 * Result object with a chaining setter for the Firebase token; h5Url has a getter but is never
 * assigned anywhere in this class, so it always reads null.
 */
package com.ew.intl.open;

/**
 * Result of a successful init. The E init data names no H5 page, so h5Url stays null; the channel
 * layer passes it on as it is.
 */
public class InitResult {
    private String firebaseToken;
    private String h5Url;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    /**
     * Returns this, so the result can be built in one expression.
     */
    public InitResult setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public String getH5Url() {
        return h5Url;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "firebaseToken='" + firebaseToken + '\'' +
                ", h5Url='" + h5Url + '\'' +
                '}';
    }
}
