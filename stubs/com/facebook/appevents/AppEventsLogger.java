// Stand-in for the Facebook Android SDK (app events): keeps and logs each event it is given, in
// LOGGED_EVENTS (name and parameters) where a test can read them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    public static final List<Map.Entry<String, Bundle>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        Log.d(TAG, "logEvent " + eventName + " " + params);
        LOGGED_EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventName, params));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        // The value to sum goes into the Bundle under "_valueToSum" so a test can read it from
        // LOGGED_EVENTS, and nothing is sent, unlike the Facebook SDK, which sends events to its
        // servers.
        params.putDouble("_valueToSum", valueToSum);
        logEvent(eventName, params);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        logEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }
}
