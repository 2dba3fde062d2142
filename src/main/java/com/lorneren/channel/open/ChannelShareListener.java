/*
 * Success and cancel carry no data; failure carries only an error message string.
 */
package com.lorneren.channel.open;

/**
 * Channel share result, reported through BaseChannel.
 */
public interface ChannelShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String errorMsg);
}
