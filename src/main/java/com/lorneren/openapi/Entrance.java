/*
 * Lazily created singleton through which a game starts init, login and payment; each call is
 * passed unchanged, timeout included, to the SuperSdkCore singleton.
 */
package com.lorneren.openapi;

import android.app.Activity;

import com.lorneren.core.SuperSdkCore;

public class Entrance {

    private Entrance() {
    }

    private static volatile Entrance instance;

    /**
     * The volatile field and the second null check inside the lock mean only one thread creates
     * the instance, while later calls return it without locking.
     */
    public static Entrance getInstance() {
        if (instance == null) {
            synchronized (Entrance.class) {
                if (instance == null) {
                    instance = new Entrance();
                }
            }
        }
        return instance;
    }

    public void init(Activity ctx, InitConfig config, int timeout, InitCallback callback) {
        SuperSdkCore.getInstance().init(ctx, config, timeout, callback);
    }

    public void login(Activity ctx, int timeout, LoginCallback callback) {
        SuperSdkCore.getInstance().login(ctx, timeout, callback);
    }

    public void pay(Activity ctx, OrderInfo orderInfo, int timeout, PaymentCallback callback) {
        SuperSdkCore.getInstance().pay(ctx, orderInfo, timeout, callback);
    }

}
