// Stand-in for Huawei Analytics (HiAnalyticsTools): the SDK's own logging switch.
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {

    public static void enableLog() {
        // Only logs this line; SDK logging stays as it was.
        Log.d("HiAnalytics", "enableLog");
    }
}
