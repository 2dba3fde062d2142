package com.ew.unity.open;

/**
 * @Description: 支付回调
 */
public interface EwPaymentCallback {

    /**
     * 支付完成
     */
    void onPaymentCompleted(EwPayResult payResult);

    /**
     * 支付失败
     */
    void onPaymentFailed(EwErrorInfo error);

    /**
     * 支付取消
     */
    void onPaymentCanceled();
}
