/*
 * Success delivers a ChannelPayResult; cancel carries nothing and failure only a message string.
 */
package com.lorneren.channel.open;

/**
 * Channel pay result, reported through BaseChannel.
 */
public interface ChannelPayListener {
    void onSuccess(ChannelPayResult payResult);

    void onCancel();

    void onFail(String errorMsg);
}
