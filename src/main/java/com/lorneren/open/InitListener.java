/*
 * Success delivers an InitResult; failure carries only an error message string.
 */
package com.lorneren.open;

/**
 * Game-facing init result of SuperSDK.doInit.
 */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String errorMsg);
}
