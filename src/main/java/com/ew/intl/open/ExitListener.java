/*
 * Single no-argument callback for EwSDK.exit.
 */
package com.ew.intl.open;

public interface ExitListener {
    void onExit();
}
