/*
 * Decides at start-up whether an update page must be shown, using the update type in the init data
 * from DataManager. A type of 0 completes the caller's callback at once. Any other type opens
 * UpdateActivity with the type and package, and the callback is held in a static field until
 * onUpdateDone invokes it.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.common.DataManager;
import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.UpdateActivity;

public class UpdateManager {

    private static UpdateManager instance;
    private static SimpleCallback<Void> pendingCallback;

    private UpdateManager() {

    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Context context, SimpleCallback<Void> callback) {
        DataManager manager = DataManager.getInstance();
        InnerInitData initData = manager.getInitData(context);
        if (initData.getUpdateType() == 0) {
            if (callback != null) {
                callback.callback(null);
            }
        } else {
            // Kept until the update page reports back through onUpdateDone
            pendingCallback = callback;
            UpdateActivity.start(context, initData.getUpdateType(), initData.getUpdatePackage());
        }
    }

    /**
     * Invokes the callback saved by checkUpdate with null; if none was stored, or null was stored,
     * nothing happens.
     */
    public void onUpdateDone() {
        SimpleCallback<Void> callback = pendingCallback;
        if (callback != null) {
            callback.callback(null);
        }
    }


}
