// Stand-in for Huawei Analytics (HiAnalytics): one instance that logs and keeps every event it is
// given, so that a test can see an event arrive.
package com.huawei.hms.analytics;

import android.content.Context;

import java.util.List;

public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }

    /** Test hook: the events given so far, oldest first. */
    public static List<HiAnalyticsInstance.Event> getEvents() {
        return INSTANCE.events();
    }
}
