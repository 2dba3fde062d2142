/*
 * Checks what the application's own startup set up before any host exists: the default
 * uncaught-exception handler is a CrashHandler and the first Firebase event logged is APP_OPEN. It
 * then starts the backend and the host and checks that the logs of both LogUtils classes are on.
 * The application checks come before Host.start, so they see only what the application did.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;

import com.ew.intl.EwApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorneren.core.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Android's own starts: EwApp runs EwAppHelper (crash handler, analytics), then EwProvider turns the SDK's logs on. */
@RunWith(RobolectricTestRunner.class)
public class MiscAppStartTest {

    @Test
    public void applicationAndProviderSetTheSdkUp() throws Exception {
        // The application is built (by Android, here Robolectric) before anything else.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication() instanceof EwApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // get(0) requires APP_OPEN to be the very first event logged; an empty list throws
        // instead.
        assertEquals(FirebaseAnalytics.Event.APP_OPEN, FirebaseAnalytics.LOGGED_EVENTS.get(0).getKey());

        Backend.start();
        try {
            // EwProvider (a content provider, set up with the launcher) turns the L and E logs on.
            Host.start();
            // Two separate LogUtils classes, one per layer, and each must report debug on.
            assertTrue(com.lorneren.util.LogUtils.isDebug());
            assertTrue(com.ew.intl.util.LogUtils.isDebug());
        } finally {
            Backend.stop();
        }
    }
}
