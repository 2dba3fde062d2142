/*
 * Five callbacks: login success, cancel, failure, a switch request, and success after switching.
 */
package com.ew.intl.open;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg);

    /**
     * 切换账号
     */
    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
