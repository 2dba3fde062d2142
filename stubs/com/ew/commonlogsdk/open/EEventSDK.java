// Stand-in for the EEvent log SDK (com.ew.commonlogsdk, an in-house SDK not in this project):
// sends nothing; keeps and logs each login and custom event, in LOGGED_EVENTS (name and
// attributes) where a test can read them. Login events are kept under the name "loginEvent".
package com.ew.commonlogsdk.open;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EEventSDK {
    private static final String TAG = "EEventSDK";
    private static final Map<String, EEventSDK> INSTANCES = new HashMap<>();
    public static final List<Map.Entry<String, Map<String, Object>>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private final String appkey;

    private EEventSDK(EEventInstanceConfig config) {
        this.appkey = config.appkey;
        Log.d(TAG, "new client: appkey " + config.appkey + ", host " + config.host);
    }

    public static synchronized EEventSDK getInstance(Context context, EEventInstanceConfig config) {
        return INSTANCES.computeIfAbsent(String.valueOf(config.appkey), key -> new EEventSDK(config));
    }

    public void onAppLaunch() {
        Log.d(TAG, appkey + " onAppLaunch");
    }

    public void init(EEventInitConfig config) {
        Log.d(TAG, appkey + " init " + config);
    }

    public void onResume() {
        Log.d(TAG, appkey + " onResume");
    }

    public void loginEvent(String accountId, int newAccount, long optTime) {
        EEventExtend extend = new EEventExtend();
        extend.addParam("accountId", accountId);
        extend.addParam("newAccount", newAccount);
        extend.addParam("optTime", optTime);
        customEvent("loginEvent", extend);
    }

    public void customEvent(String eventName, EEventExtend extend) {
        Log.d(TAG, appkey + " event " + eventName + " " + extend);
        LOGGED_EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventName,
                extend == null ? new HashMap<>() : new HashMap<>(extend.getParams())));
    }
}
