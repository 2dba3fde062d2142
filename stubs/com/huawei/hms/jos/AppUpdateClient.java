// Stand-in for Huawei JOS (AppUpdateClient): there is no AppGallery, so an update check answers,
// on the main looper, with update info that holds no ApkUpgradeInfo (no update).
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final String TAG = "AppUpdateClient";

    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Log.d(TAG, "checkAppUpdate: no update");
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(new Intent()));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // Only logs; no update dialog appears.
        Log.d(TAG, "showUpdateDialog: " + info + ", force: " + forceUpdate);
    }
}
