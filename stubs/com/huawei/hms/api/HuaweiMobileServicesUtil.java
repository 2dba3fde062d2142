// Stand-in for Huawei Mobile Services (base): takes the Application that HMS runs in.
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    private static final String TAG = "HuaweiMobileServicesUtil";

    public static void setApplication(Application application) {
        // Only logs; the Application is not kept.
        Log.d(TAG, "setApplication: " + application);
    }
}
