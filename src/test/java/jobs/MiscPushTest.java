/*
 * Builds EwFireBaseService after init and calls its two entry points directly. The new token is
 * checked through the uninstall token AppsFlyerLib keeps; the message only through the log lines
 * under the EwSDK_EwFireBaseService tag.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.firebase.EwFireBaseService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The push service: a new token goes to AppsFlyer (uninstall tracking); a message is taken and logged. */
@RunWith(RobolectricTestRunner.class)
public class MiscPushTest {

    @Test
    public void newTokenGoesToAppsFlyerAndAMessageIsTaken() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");

            // create() runs the service's onCreate before it is used, as the system would.
            EwFireBaseService service = Robolectric.buildService(EwFireBaseService.class).create().get();
            service.onNewToken("push-token-1");
            assertEquals("push-token-1", AppsFlyerLib.getInstance().getUninstallToken());

            service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"),
                    new RemoteMessage.Notification("title", "body")));
            boolean taken = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EwSDK_EwFireBaseService")) {
                // Both parts must show up in the same log line: the data map in its toString form
                // and the notification's title.
                taken |= item.msg.contains("{k=v}") && item.msg.contains("title=title");
            }
            assertTrue(taken);
        } finally {
            Backend.stop();
        }
    }
}
