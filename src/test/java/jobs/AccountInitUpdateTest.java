/*
 * Turns on an update at the backend and checks that init stops at UpdateActivity showing the
 * backend's text. Confirming the update sends an outside intent to the update page, and init never
 * reports success.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With an update at the backend, init opens UpdateActivity with its text; updating opens the update page. */
@RunWith(RobolectricTestRunner.class)
public class AccountInitUpdateTest {

    @Test
    public void anUpdateStopsInitAtTheUpdateScreen() throws Exception {
        Backend.start();
        try {
            // Set before Host.start, so the first init response carries the update.
            Backend.update = true;
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            assertEquals("com.lorneren.ui.activity.UpdateActivity", host.front().getClass().getName());
            assertEquals("A new version is out.", AccountSupport.text(host, "super_dialog_message"));
            host.run("tap super_dialog_right_btn");
            // The update page opens outside the app, so it is read from the intents Host recorded
            // rather than from an activity.
            assertEquals(Backend.BASE + "/page/update", host.outsideIntents.get(0).getDataString());
            assertNull(host.lastMessage("onCallbackInitSuccess"));
        } finally {
            Backend.stop();
        }
    }
}
