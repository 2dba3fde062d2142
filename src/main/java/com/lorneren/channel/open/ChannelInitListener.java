/*
 * Success hands over a ChannelInitResult; failure carries only an error message string.
 */
package com.lorneren.channel.open;

/**
 * Channel init result, reported through BaseChannel.
 */
public interface ChannelInitListener {
    void onSuccess(ChannelInitResult initResult);

    void onFailed(String errorMsg);
}
