/*
 * Success and account-switch success both deliver a ChannelUserInfo; cancel and switch carry
 * nothing, and failure only a message string.
 */
package com.lorneren.channel.open;

/**
 * Channel login result, reported through BaseChannel. onSwitchAccount is a logout from the channel UI.
 */
public interface ChannelLoginListener {
    void onSuccess(ChannelUserInfo userInfo);

    void onCancel();

    void onFailed(String errorMsg);

    void onSwitchAccount();

    void onSwitchAccountSuccess(ChannelUserInfo userInfo);
}
