/*
 * Keeps one process-wide GlobalData object that is loaded lazily from persistent storage under the
 * core-data key, or created empty when nothing can be read. Every getter goes through
 * getCachedData, which runs restoreCache first, so callers never receive a null GlobalData.
 * Changes made to the returned object reach storage only when saveCache runs. clearCache, which
 * init also calls, blanks the stored core-data and order entries and drops the in-memory object,
 * so the next read goes back to storage.
 */
package com.ew.intl.data;

import android.content.Context;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

public class DataManager {

    private static final String TAG = LogUtils.makeLogTag("DataManager");
    /**
     * Zero-length array used only as a monitor around loading, saving and clearing globalData; it
     * is separate from the instance monitor taken by the synchronized methods.
     */
    private static final byte[] lock = new byte[0];
    private static DataManager instance;
    /** 全局数据 */
    private GlobalData globalData;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (null == instance) {
            synchronized (DataManager.class) {
                if (null == instance) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each init starts from a cleared cache, so core data left in storage by an earlier run is
     * discarded rather than restored.
     */
    public void init(Context context) {
        clearCache(context);
    }

    public synchronized GlobalData getGlobalData() {
        return getGlobalData(SdkUtils.getContext());
    }

    public synchronized GlobalData getGlobalData(Context context) {
        return getCachedData(context);
    }

    public synchronized InitData getInitData(Context context) {
        return getCachedData(context).getInitData();
    }

    public synchronized UserData getUserData(Context context) {
        return getCachedData(context).getUserData();
    }

    public synchronized void clearUserData(Context context) {
        // Only the user part is cleared, and it is persisted at once, so isLoggedIn returns false
        // from then on, including after a restart.
        getCachedData(context).setUserData((UserData) null);
        saveCache(context);
    }

    /**
     * 用户是否登录
     * @return 是否登录
     */
    public boolean isLoggedIn(Context context) {
        UserData data = getUserData(context);
        // All three must hold; e.g. user ID 42 with an empty session ID counts as logged out.
        return data != null && data.getUserId() != 0 && !StringUtils.isEmpty(data.getSessionId());
    }

    private GlobalData getCachedData(Context context) {
        restoreCache(context);
        return globalData;
    }

    /**
     * 全局缓存是否拿到，如果没有 从本地拿，如果没有 new一个， 这个缓存存的状态数据
     */
    public void restoreCache(Context context) {
        // The second null check inside the lock stops two threads that both saw null from each
        // loading their own copy.
        if (null == globalData) {
            synchronized (lock) {
                LogUtils.w(TAG, "checkCache restore");
                if (null == globalData) {
                    globalData = Analytics.getObject(
                            GameConstants.StorageKeys.CORE_DATA,
                            GlobalData.class);
                    if (null == globalData) {
                        LogUtils.w(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    /** 全部数据保存本地 */
    public synchronized void saveCache(Context context) {
        synchronized (lock) {
            Analytics.putObject(
                    GameConstants.StorageKeys.CORE_DATA,
                    globalData);

        }
    }

    /** 清空本地数据 */
    public synchronized void clearCache(Context context) {
        LogUtils.d(TAG, "clear");
        synchronized (lock) {
            Analytics.putString(
                    GameConstants.StorageKeys.CORE_DATA, "");
            Analytics.putString(
                    GameConstants.StorageKeys.ORDER, "");
            // Dropping the reference makes the next getter call restoreCache, which reads storage
            // again.
            globalData = null;
        }
    }
}
