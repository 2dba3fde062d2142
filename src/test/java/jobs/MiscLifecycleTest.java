/*
 * Logs in, saves MainActivity's state and checks its keys, then recreates the activity and checks
 * that each lifecycle step was logged under both core tags. The log is cleared just before
 * recreation, so only the recreation's own calls can match. Afterwards SuperSdkCore must hold the
 * new activity, and exit must still reach the "Game" object.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.shadows.ShadowInstrumentation;

import backend.Backend;
import host.Host;

import com.lorneren.core.SuperSdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Lifecycle calls of MainActivity reach the L and E layers, and an activity that Android recreates
 * from its saved state keeps the game object name and both layers' init state.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscLifecycleTest {

    @Test
    public void recreatedActivityKeepsTheGameObjectAndTheInitState() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            Activity old = host.main();

            // The state Android keeps for the activity holds the game object and both layers' init flags.
            Bundle state = new Bundle();
            // Going through instrumentation runs the activity's own onSaveInstanceState as Android
            // would, which fills the bundle.
            ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(old, state);
            // "Game" is the name the logged-in host set for the game object.
            assertEquals("Game", state.getString("SuperUnityBridge"));
            assertTrue(state.getBoolean("SUPER_IS_INIT_SUCCESS"));
            assertTrue(state.getBoolean("CW_IS_INIT_SUCCESS"));

            // Without clearing, the steps logged during login would satisfy the checks below.
            ShadowLog.clear();
            host.recreateMain();
            // Proves a new instance replaced the old one rather than the old one being resumed.
            assertNotSame(old, host.main());

            // Each step of the recreation went through L (SuperSdkCore) and E (SdkCore).
            for (String step : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
                assertTrue(step + " in L", logged("SuperSDK_Core", step));
                assertTrue(step + " in E", logged("EwSDK_Core", step));
            }
            assertSame(host.main(), SuperSdkCore.getInstance().getCurrentActivity());

            // The new activity's calls reach the SDK, and its callbacks the game object.
            host.run("exit");
            // Host messages are recorded as the name, the callback and the payload separated by
            // spaces; the payload here is empty.
            assertTrue(host.messages().contains("Game onCallbackGameExit "));
        } finally {
            Backend.stop();
        }
    }

    /**
     * Matches by prefix, so "onCreate" matches a message that starts with it; a tag with no logs
     * gives false.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
