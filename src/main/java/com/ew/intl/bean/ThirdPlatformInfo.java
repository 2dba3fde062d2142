/*
 * Holds an immutable binding entry of type, flag and tip, set once in the constructor,
 * Serializable with version 1.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * Binding info of one third-party platform from the user response (tinfolist: type, flag, un).
 * The tip is the bound account name (un), shown when flag is 1.
 */
public class ThirdPlatformInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int type;
    private final int flag;
    private final String tip;

    public ThirdPlatformInfo(int type, int flag, String tip) {
        this.type = type;
        this.flag = flag;
        this.tip = tip;
    }

    public int getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }
}
