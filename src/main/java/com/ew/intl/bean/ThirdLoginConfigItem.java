/*
 * Describes one login option: its user type, its display position and whether it is enabled, all
 * of which the setters can change.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 第三方登录方式配置
 */

public class ThirdLoginConfigItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 登录方式
     */
    private int userType;
    /**
     * 展示顺序，序号越小越靠上
     */
    private int sort;
    /**
     * 是否启用
     */
    private boolean enabled;

    public ThirdLoginConfigItem(int userType, int sort, boolean enabled) {
        this.userType = userType;
        this.sort = sort;
        this.enabled = enabled;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * ThirdLoginConfig keys each item by this value when it is added, so changing it afterwards
     * does not move the item to a new key.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Values are compared with Integer.compare, so negative values sort before zero.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "{" +
                "\"userType\":" + userType +
                ",\"sort\":" + sort +
                ",\"enable\":" + enabled +
                '}';
    }
}
