/*
 * Reports a share's outcome: success, cancellation, or failure with a description.
 */
package com.ew.unity.open;

/**
 * @Description: 分享监听者
 */
public interface EwShareListener {

    void onSuccess();

    void onCancel();

    void onFail(String desc);
}
