// Stand-in for Firebase Analytics: keeps and logs each event it is given, in LOGGED_EVENTS (name
// and parameters) where a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public static final List<Map.Entry<String, Bundle>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // No name or parameter check is made here, while Firebase Analytics drops events whose
        // names break its naming rules.
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + copy);
        LOGGED_EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(name, copy));
    }

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String START_DATE = "start_date";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String TRANSACTION_ID = "transaction_id";
    }
}
