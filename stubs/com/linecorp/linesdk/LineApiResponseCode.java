// Stand-in for the LINE SDK: the outcome of a login.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    /**
     * Only two outcomes here; the LINE SDK's enum also has error codes.
     */
    CANCEL
}
