/*
 * Exposes an optional game client that is loaded by reflection: the constructor asks
 * ClientFactoryLoader for the factory named in CLASS_NAME and keeps the client it creates. init,
 * checkLicense and startTapLogin log their arguments and forward to that client, returning early
 * when it is absent. Unlike the other managers, the availability checks are public, so callers can
 * tell whether a call will do anything.
 */
package com.ew.intl.taptap;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.open.ITapTapGameClient;
import com.ew.intl.open.ITapTapGameClientFactory;
import com.ew.intl.util.Logger;
import com.ew.intl.util.reflect.ClientFactoryLoader;
import com.lorneren.open.Callback;
import com.lorneren.open.SimpleCallback;

public class TapTapGameManager {
    private final static String TAG = Logger.makeLogTag(TapTapGameManager.class.getName());
    /**
     * Resolved by name at runtime. If it cannot be loaded, the client is null and every forwarding
     * method returns early.
     */
    private final static String CLASS_NAME = "com.ew.intl.open.TapTapGameClientFactory";

    private static volatile TapTapGameManager instance;

    private ITapTapGameClient client;

    /**
     * This runs once under getInstance's lock, so a missing factory is decided on first access and
     * never retried.
     */
    private TapTapGameManager() {
        ITapTapGameClientFactory factory =
                ClientFactoryLoader.newInstance(CLASS_NAME, ITapTapGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            Logger.w(TAG, "no client");
        }
    }

    public static TapTapGameManager getInstance() {
        if (instance == null) {
            synchronized (TapTapGameManager.class) {
                if (instance == null) {
                    instance = new TapTapGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断客户端是否可用
     */
    public boolean isClientAvailable() {
        return client != null;
    }

    /**
     * 判断客户端是否不可用
     */
    public boolean isClientNotAvailable() {
        return client == null;
    }

    /**
     * 初始化 TapTap
     */
    public void init(Context context, String clientId) {
        Logger.d(TAG, "init: context: " + context + "; clientId = " + clientId);
        // With no client, the method returns without touching the callback. A caller waiting on
        // checkLicense or startTapLogin therefore receives neither success nor error.
        if (isClientNotAvailable()) {
            return;
        }
        client.init(context, clientId);
    }

    /**
     * 校验许可
     */
    public void checkLicense(Activity activity, SimpleCallback<Void> callback) {
        Logger.d(TAG, "checkLicense: activity: " + activity + "; callback = " + callback);
        if (isClientNotAvailable()) {
            return;
        }
        client.checkLicense(activity, callback);
    }

    /**
     * 唤起登录
     */
    public void startTapLogin(Activity activity, Callback<Void> callback) {
        Logger.d(TAG, "startTapLogin: activity: " + activity + "; callback = " + callback);
        if (isClientNotAvailable()) {
            return;
        }
        client.startTapLogin(activity, callback);
    }
}
