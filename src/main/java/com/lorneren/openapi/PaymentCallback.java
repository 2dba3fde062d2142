/*
 * Completion delivers a PayResult and failure an ErrorInfo; cancellation carries nothing, and each
 * outcome has its own method.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayResult;

/**
 * Pay result of the openapi layer.
 */
public interface PaymentCallback {
    void onPaymentCompleted(PayResult payResult);

    void onPaymentFailed(ErrorInfo errorInfo);

    void onPaymentCanceled();
}
