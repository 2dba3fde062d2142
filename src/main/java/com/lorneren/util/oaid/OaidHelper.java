/*
 * One asynchronous lookup: getDeviceIds reads DeviceIdUtils.getAdId on the shared work pool, wraps
 * the result with three null ids in a DeviceIds and posts that object through the callback
 * executor to the main thread. Nothing is cached, so every call repeats the lookup.
 */
package com.lorneren.util.oaid;

import android.content.Context;

import com.lorneren.bean.DeviceIds;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.DeviceIdUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.executor.ExecutorPools;

/**
 * Device identifiers for EW_USE_OAID. No OAID provider SDK ships with this build, so the
 * resettable advertising id of the device takes the OAID's place; UDID, VAID and AAID are not
 * available (null). The lookup runs on a work thread and the callback on the main thread, with a
 * null OAID when the id cannot be read.
 */
public class OaidHelper {

    private static final String TAG = LogUtils.makeLogTag("OaidHelper");

    public OaidHelper() {
    }

    public void getDeviceIds(final Context context, final SimpleCallback<DeviceIds> callback) {
        ExecutorPools.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String oaId = DeviceIdUtils.getAdId(context);
                LogUtils.d(TAG, "getDeviceIds: oaId: " + oaId);
                // Built on the work thread and final so the main-thread runnable can capture it;
                // the callback is checked for null only at delivery, after the lookup has already
                // run.
                final DeviceIds ids = new DeviceIds(oaId, null, null, null);
                ExecutorPools.getCallbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(ids);
                        }
                    }
                });
            }
        });
    }
}
