/*
 * Puts the L layer into a known state, in the same way as the E layer helper: setUp initializes
 * SdkUtils, clears DataManager storage and writes app id, sign key and a KeyInfo into the global
 * data, then nulls the DomainManager and SDKConfigs singletons; tearDown clears storage and
 * singletons again. setBizCenter edits the shadowed manifest metadata, and call waits for a
 * request's callback by pumping the main looper.
 */
package com.lorneren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import com.lorneren.api.ResponseCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.KeyInfo;
import com.lorneren.common.DataManager;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SDKConfigs;
import com.lorneren.core.SdkUtils;
import com.lorneren.open.ErrorInfo;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up of the L layer tests: a fresh SDK context, global data and singletons. */
public final class LTestSupport {

    /**
     * Fixed values that setUp writes into the global data of every L layer test.
     */
    public static final String APP_ID = "1001", SIGN_KEY = "ewsignkey1001", KEY = "lkey";

    /** Fresh global data of the app; the DomainManager and SDKConfigs are built again on next use. */
    public static GlobalData setUp() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        SdkUtils.init(app);
        DataManager.getInstance().clearStorage(app);
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setAppId(APP_ID);
        data.setSignKey(SIGN_KEY);
        data.setKeyInfo(new KeyInfo(KEY));
        resetSingletons();
        return data;
    }

    /** Leaves no state of these tests to the tests that follow in the same sandbox. */
    public static void tearDown() throws ReflectiveOperationException {
        DataManager.getInstance().clearStorage(RuntimeEnvironment.getApplication());
        resetSingletons();
    }

    public static void resetSingletons() throws ReflectiveOperationException {
        // Both are cleared together, so a test that changes the biz center or the domain config
        // gets both rebuilt from the new values.
        clearInstance(DomainManager.class);
        clearInstance(SDKConfigs.class);
    }

    /** The singletons keep themselves in a static "instance", built again on next use. */
    private static void clearInstance(Class<?> type) throws ReflectiveOperationException {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Sets the manifest's EW_BIZ_CENTER, which SDKConfigs reads when it is next built. */
    public static void setBizCenter(String bizCenter) {
        Application app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo gives the package info that Robolectric's package manager
        // serves, so later lookups of the application info see this change.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo;
        // metaData can be null when the manifest declares none, so a Bundle is created before the
        // key is written.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putString("EW_BIZ_CENTER", bizCenter);
    }

    /** Runs one request and the main looper until its callback (result or ErrorInfo), at most 10 s. */
    public static Object call(BiConsumer<Context, ResponseCallback<Object>> request) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        // Every request made through this helper receives the application context, never an
        // Activity.
        request.accept(RuntimeEnvironment.getApplication(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                value.set(result);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                value.set(errorInfo);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        // Same loop as the E layer helper: run queued main-looper tasks, sleep 10 ms, and stop at
        // a callback or after 10 s, when null is returned.
        while (value.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return value.get();
    }
}
