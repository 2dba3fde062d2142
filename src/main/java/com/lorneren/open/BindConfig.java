/*
 * Carries one int naming the account platform to bind, chosen from the constants FACEBOOK (0)
 * through ONE_STORE (6).
 */
package com.lorneren.open;

public class BindConfig {

    public static final int FACEBOOK = 0;
    public static final int GOOGLE = 1;
    public static final int TWITTER = 2;
    public static final int LINE = 3;
    public static final int NAVER = 4;
    public static final int APPLE = 5;
    public static final int ONE_STORE = 6;

    /**
     * 绑定类型
     */
    private int bindType;

    public int getBindType() {
        return bindType;
    }

    /**
     * Any int is stored without a range check, and an unset config reports 0, the same value as
     * FACEBOOK.
     */
    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    @Override
    public String toString() {
        return "BindConfig{" +
                "bindType=" + bindType +
                '}';
    }
}
