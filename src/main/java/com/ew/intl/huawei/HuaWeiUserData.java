/*
 * Holds an account's open id and display name, fixed at construction and only read back.
 */
package com.ew.intl.huawei;

/**
 * Result of a HuaWei sign-in: the account's open id and display name.
 */
public class HuaWeiUserData {

    private final String openId;
    private final String displayName;

    public HuaWeiUserData(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
