/*
 * Success delivers a PayResult; cancel carries nothing and failure only a message.
 */
package com.lorneren.open;

/**
 * Game-facing pay result of SuperSDK.doPay.
 */
public interface PayListener {
    void onSuccess(PayResult payResult);

    void onCancel();

    void onFail(String errorMsg);
}
