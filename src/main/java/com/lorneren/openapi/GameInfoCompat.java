/*
 * Lets callers read and write that field under its former name.
 */
package com.lorneren.openapi;

/**
 * Older names of GameInfo members: extra is the extend field.
 */
public interface GameInfoCompat {
    void setExtra(String extra);

    String getExtra();
}
