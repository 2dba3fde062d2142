/*
 * Two argument-free callbacks; the channel side picks which exit path the game follows.
 */
package com.lorneren.channel.open;

/**
 * Channel exit result: exit now, or let the game show its own exit dialog.
 */
public interface ChannelExitListener {
    void onExitGame();

    void onShowGameExitDialog();
}
