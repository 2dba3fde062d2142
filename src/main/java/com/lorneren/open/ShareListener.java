/*
 * Success and cancel carry no data; failure carries only an error message.
 */
package com.lorneren.open;

/**
 * Result of a share.
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String errorMsg);
}
