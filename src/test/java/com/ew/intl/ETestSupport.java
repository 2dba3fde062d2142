/*
 * Puts the E layer into a known state: setUp initializes SdkUtils, clears the DataManager cache,
 * writes app id and sign key into the global data and drops the DomainManager singleton; tearDown
 * clears the cache and the singleton again. call drives a callback-based request to completion on
 * the Robolectric main looper.
 */
package com.ew.intl;

import android.app.Application;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.context.DomainManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up of the E layer tests: a fresh SDK context, global data and DomainManager. */
public final class ETestSupport {

    /** Fresh global data of the app; the DomainManager is built again on next use. */
    public static GlobalData setUp(String appId, String signKey) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        SdkUtils.init(app);
        DataManager.getInstance().clearCache(app);
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setAppId(appId);
        data.setSignKey(signKey);
        resetDomainManager();
        return data;
    }

    /** Leaves no state of these tests to the tests that follow in the same sandbox. */
    public static void tearDown() throws ReflectiveOperationException {
        DataManager.getInstance().clearCache(RuntimeEnvironment.getApplication());
        resetDomainManager();
    }

    /** DomainManager keeps itself in a static "instance" and reads its config when it is built. */
    public static void resetDomainManager() throws ReflectiveOperationException {
        Field field = DomainManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // With the static field null, the next getInstance builds a new DomainManager, which then
        // reads whatever domain config the test has just written.
        field.set(null, null);
    }

    /** Runs one request and the main looper until its callback (result or ExError), at most 10 s. */
    public static <T> Object call(Consumer<Callback<T>> request) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        // onSuccess and onError write the same reference, so whichever callback runs first sets
        // the value that call returns.
        request.accept(new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                value.set(result);
            }

            @Override
            public void onError(ExError error) {
                value.set(error);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs the tasks queued on the main looper, where posted callbacks wait, then
        // sleeps 10 ms so background threads can progress; null comes back when no callback
        // arrives within 10 s.
        while (value.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return value.get();
    }
}
