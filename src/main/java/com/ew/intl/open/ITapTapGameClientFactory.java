/*
 * Single-method factory; its implementing class name must match the one TapTapGameManager loads.
 */
package com.ew.intl.open;

/**
 * Factory of the optional TapTap plug-in, loaded by TapTapGameManager by the class name
 * "com.ew.intl.open.TapTapGameClientFactory".
 */
public interface ITapTapGameClientFactory {
    ITapTapGameClient createClient();
}
