/*
 * A single argument-free method; no cancel or failure path is declared.
 */
package com.lorneren.open;

/**
 * Game-facing exit result of SuperSDK.doExit.
 */
public interface ExitListener {
    void onExit();
}
