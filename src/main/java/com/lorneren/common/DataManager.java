/*
 * Keeps one process-wide GlobalData. It loads the object lazily from CacheUtils on first access
 * and writes it back under the core data key on save. Every getter goes through loadIfNeeded, so
 * any getter can trigger the load. clearStorage sets the object to null, so the next getter loads
 * it again. Two monitors are involved: the synchronized methods lock the instance, while loading,
 * saving and clearing also lock the static lock array.
 */
package com.lorneren.common;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.core.SdkUtils;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;

public class DataManager {

    private static final String TAG = LogUtils.makeLogTag("DataManager");

    private static DataManager instance;

    private GlobalData globalData;

    private static final byte[] lock = new byte[0];

    private DataManager() {

    }

    /**
     * Creates the singleton on the first call and checks again inside the class lock, so two
     * racing threads end up with the same instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init wipes both stored entries and the data held in memory, so anything saved before
     * is gone afterwards.
     */
    public void init(Context context) {
        clearStorage(context);
    }

    public synchronized GlobalData getGlobalData() {
        return getGlobalData(SdkUtils.getContext());
    }

    public synchronized GlobalData getGlobalData(Context ctx) {
        return loadIfNeeded(ctx);
    }

    public synchronized InnerInitData getInitData() {
        return getInitData(SdkUtils.getContext());
    }

    public synchronized InnerInitData getInitData(Context ctx) {
        return loadIfNeeded(ctx).getInitData();
    }

    public synchronized InnerUserData getUserData() {
        return getUserData(SdkUtils.getContext());
    }

    public synchronized InnerUserData getUserData(Context ctx) {
        return loadIfNeeded(ctx).getUserData();
    }

    public synchronized void clearUserData(Context ctx) {
        loadIfNeeded(ctx).setUserData(null);
        saveToStorage(ctx);
    }

    public boolean isLoggedIn() {
        return isLoggedIn(SdkUtils.getContext());
    }

    /**
     * Logged in means a user object exists and its openId is non-empty. A user that has only a
     * token still counts as logged out.
     */
    public boolean isLoggedIn(Context ctx) {
        InnerUserData userData = getUserData(ctx);
        return userData != null && !StringUtils.isEmpty(userData.getOpenId());
    }

    public boolean isDebug(Context context) {
        GlobalData globalData = getGlobalData(context);
        return globalData != null && globalData.isDebug();
    }

    private GlobalData loadIfNeeded(Context ctx) {
        restoreCache(ctx);
        return globalData;
    }

    // Loads the cached global data once, falling back to an empty instance.
    public void restoreCache(Context ctx) {
        // The outer check skips locking once the data is loaded. The inner check, inside the lock,
        // stops two threads from both loading.
        if (globalData == null) {
            synchronized (lock) {
                LogUtils.w(TAG, "checkCache restore");
                if (globalData == null) {
                    globalData = CacheUtils.loadObject(Constants.StorageKeys.CORE_DATA_KEY, GlobalData.class);
                    if (globalData == null) {
                        LogUtils.w(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void save() {
        saveToStorage(SdkUtils.getContext());
    }

    /**
     * Writes the whole GlobalData object. Callers change fields in memory first and call this
     * afterwards, because nothing is saved on its own.
     */
    public synchronized void saveToStorage(Context ctx) {
        synchronized (lock) {
            CacheUtils.saveObject(Constants.StorageKeys.CORE_DATA_KEY, globalData);
        }
    }

    public synchronized void clearStorage(Context ctx) {
        LogUtils.d(TAG, "clear() called");
        synchronized (lock) {
            // Both keys are overwritten with empty strings rather than removed. globalData is set
            // back to null, so the next getter runs restoreCache again.
            CacheUtils.saveString(Constants.StorageKeys.CORE_DATA_KEY, "");
            CacheUtils.saveString(Constants.StorageKeys.EXTRA_KEY, "");
            globalData = null;
        }
    }
}
