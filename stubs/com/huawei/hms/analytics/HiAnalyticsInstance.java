// Stand-in for Huawei Analytics (HiAnalyticsInstance): logs and keeps each event (see HiAnalytics).
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";
    private final List<Event> events = new ArrayList<>();

    HiAnalyticsInstance() {
    }

    /**
     * Unlike Huawei Analytics, which reports the event, this stub only logs it and keeps a copy of
     * params for events().
     */
    public void onEvent(String eventId, Bundle params) {
        Log.i(TAG, "onEvent: " + eventId + " " + params);
        synchronized (events) {
            events.add(new Event(eventId, params == null ? null : new Bundle(params)));
        }
    }

    List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** One onEvent call, with a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
