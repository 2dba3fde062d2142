/*
 * Declares only a failure callback, so success is not reported through this interface.
 */
package com.lorneren.open;

/**
 * Rewarded video listener of the deprecated playAdVideo calls.
 */
public interface PlayAdVideoListener {
    void onFail();
}
