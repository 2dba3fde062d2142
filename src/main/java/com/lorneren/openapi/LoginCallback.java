/*
 * Success and switch success both deliver UserData, and failure carries an ErrorInfo. Cancel and
 * logout carry nothing. Implementations must keep the spelling onLoinFailed to override it.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/**
 * Login result of the openapi layer. The failure method is spelt onLoinFailed, as every caller spells it.
 */
public interface LoginCallback {
    void onLoginSuccess(UserData userData);

    void onLoinFailed(ErrorInfo errorInfo);

    void onLoginCancel();

    void onLogout();

    void onSwitchAccountSuccess(UserData userData);
}
