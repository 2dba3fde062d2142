/*
 * Starts the SDK from an Application: the static attachBaseContext returns the context to use as
 * base, and init on the lazily built singleton runs the start-up steps in a fixed order. SuperSDK
 * and the E event manager start first, outside any try block; the analytics, sign-in, community
 * and ad managers then start one by one, each in its own try.
 */
package com.ew.intl.open;

import android.app.Application;
import android.content.Context;

import com.ew.intl.ad.AdManager;
import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.analytics2.EEventManager;
import com.ew.intl.cafe.CafeManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.huawei.HuaWeiGameManager;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.util.Logger;
import com.lorneren.open.SuperSDK;

/**
 * Application-level start of the SDK, run by EwApp: the base context with the saved language,
 * then the SDK layer (crash handler, channel) and the analytics, sign-in and ad SDKs.
 */
public class EwAppHelper {
    private static final String TAG = Logger.makeLogTag("EwAppHelper");

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile EwAppHelper instance;

    private EwAppHelper() {
    }

    public static EwAppHelper getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (EwAppHelper.class) {
                if (instance == null) {
                    instance = new EwAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the context the Application should use as its base: the one given, with the saved
     * language applied when the channel asks for it.
     */
    public static Context attachBaseContext(Context base) {
        // SdkUtils sees the raw base context first, but only the context SuperSDK returns is
        // handed back, so the caller must use the return value.
        SdkUtils.attachBaseContext(base);
        return SuperSDK.onAttachBaseContext(base);
    }

    /**
     * Each third-party SDK is set up on its own, so one that fails does not stop the others.
     */
    public void init(Application app) {
        Logger.d(TAG, "init: app: " + app);
        // Not inside a try: an exception here ends init and skips every manager below.
        SuperSDK.onAppCreate(app);
        // The E event SDK keeps the context that its init at login start uses.
        EEventManager.getInstance().onAppOpen(app);

        // From here each manager has its own try, so a failing one is logged as a warning and the
        // next still starts; only Exception is caught, not Error.
        try {
            AppsFlyerManager.getInstance().init(app);
        } catch (Exception e) {
            Logger.w(TAG, "init AF error: ", e);
        }

        try {
            FirebaseManager.getInstance(app).onAppOpen(app);
        } catch (Exception e) {
            Logger.w(TAG, "init Firebase error: ", e);
        }

        try {
            FacebookManager.getInstance().onAppOpen2(app);
        } catch (Exception e) {
            Logger.w(TAG, "init Facebook error: ", e);
        }

        try {
            TwitterManager.getInstance().init(app);
        } catch (Exception e) {
            Logger.w(TAG, "init Twitter error: ", e);
        }

        try {
            HuaWeiGameManager.getInstance().init(app);
        } catch (Exception e) {
            Logger.w(TAG, "init HuaWei error: ", e);
        }

        try {
            CafeManager.getInstance().init(app);
        } catch (Exception e) {
            Logger.w(TAG, "init Cafe error: ", e);
        }

        try {
            AdManager.getInstance().onAppCreate(app);
        } catch (Exception e) {
            Logger.w(TAG, "init Ad error: ", e);
        }
    }
}
