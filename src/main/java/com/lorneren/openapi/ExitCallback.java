/*
 * Two argument-free callbacks; no failure or cancel path is declared.
 */
package com.lorneren.openapi;

/**
 * Exit result of the openapi layer: exit now, or let the game show its exit dialog.
 */
public interface ExitCallback {
    void onExitGame();

    void onShowExitDialog();
}
