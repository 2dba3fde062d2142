/*
 * Payment outcome callback: success carries a PayResult, failure a message, cancel nothing.
 */
package com.ew.intl.open;

public interface PayListener {
    void onSuccess(PayResult payResult);

    void onCancel();

    void onFail(String msg);
}
