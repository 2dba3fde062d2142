/*
 * Success and switch success both deliver a UserInfo; cancel and switch carry nothing, and failure
 * only a message.
 */
package com.lorneren.open;

/**
 * Game-facing login result of SuperSDK.doLogin. onSwitchAccount reports an SDK logout.
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String errorMsg);

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
