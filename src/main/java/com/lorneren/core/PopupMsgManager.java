/*
 * Picks popup messages of a given type from the init data, filters them against stored display
 * records and, if any remain, opens a popup screen for them. The caller's callback is kept until
 * onFinish runs it and clears it; when nothing is to be shown it runs on the UI thread right away.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.common.DataManager;
import com.lorneren.bean.PopupData;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupMsgRecord;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.PopupActivity;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupMsgManager {

    private static final String TAG = LogUtils.makeLogTag("PopupMsgManager");

    private static volatile PopupMsgManager instance;

    private SimpleCallback<Void> callback;

    private PopupMsgManager() {
    }

    public static PopupMsgManager getInstance() {
        if (instance == null) {
            synchronized (PopupMsgManager.class) {
                if (instance == null) {
                    instance = new PopupMsgManager();
                }
            }
        }
        return instance;
    }

    public void showPopup(final Activity activity, int type, SimpleCallback<Void> callback) {
        PopupData popupData = DataManager.getInstance().getInitData().getPopupData();

        if (popupData == null) {
            notifyFinished(callback);
            return;
        }

        List<PopupInfo> infos = null;
        // Outdated display records are cleared only for type 1, before filtering, so type 2
        // filters against whatever records remain.
        if (type == 1) {
            PopupMsgRecord.clearOutDateRecords();
        }

        // Types other than 1 and 2 leave infos null, which the check below treats as nothing to
        // show.
        switch (type) {
            case 1:
                if (popupData.getMsgOne() != null && !CollectionUtils.isEmpty(popupData.getMsgOne().getInfoMap())) {
                    infos = PopupMsgRecord.filterPopupMsgList(new ArrayList<>(popupData.getMsgOne().getInfoMap().values()));
                }
                break;

            case 2:
                if (popupData.getMsgTwo() != null && !CollectionUtils.isEmpty(popupData.getMsgTwo().getInfoMap())) {
                    infos = PopupMsgRecord.filterPopupMsgList(new ArrayList<>(popupData.getMsgTwo().getInfoMap().values()));
                }
                break;

        }

        if (CollectionUtils.isEmpty(infos)) {
            notifyFinished(callback);
            return;
        }

        // Stored only when a popup will actually open, so onFinish has nothing to run for calls
        // that finished early.
        this.callback = callback;

        final Context context;
        // Falls back to the application context when the activity is no longer valid, so the popup
        // can still start.
        if (SdkUtils.isActivityValid(activity)) {
            context = activity;
        } else {
            context = SdkUtils.getContext();
        }

        PopupActivity.start(context, infos);
    }

    public void onFinish() {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                    // Cleared after running so a repeated onFinish does not invoke the same
                    // callback twice.
                    callback = null;
                }
            });
        }
    }

    private void notifyFinished(SimpleCallback<Void> callback) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

}
