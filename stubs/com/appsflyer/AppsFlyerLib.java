// Stand-in for the AppsFlyer SDK: keeps and logs each event it is given, in LOGGED_EVENTS (name
// and values) where a test can read them; the AppsFlyer id is made once and kept for the install.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public static final List<Map.Entry<String, Map<String, Object>>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private String customerUserId;
    private String uninstallToken;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        Log.d(TAG, "setLogLevel " + level);
    }

    /**
     * The listener is ignored, so no conversion or attribution callback ever comes, where
     * AppsFlyer reports them once it starts.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init: devKey " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start: uid " + getAppsFlyerUID(context));
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        Log.d(TAG, "logEvent " + eventName + " " + values + ", customerUserId " + customerUserId);
        LOGGED_EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventName, values));
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "updateServerUninstallToken");
        uninstallToken = token;
    }

    /** What updateServerUninstallToken was last given, for a test. */
    public synchronized String getUninstallToken() {
        return uninstallToken;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * A fixed text, where AppsFlyer gives its version number.
     */
    public String getSdkVersion() {
        return "stand-in";
    }
}
