/*
 * Runs exit before and after a game object name is set and checks the messages the host recorded.
 * Without a name nothing is sent; with one, exit sends onCallbackGameExit with an empty payload
 * and no exit-dialog message. releaseSDK is checked only by sending no further message.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Backend;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exit answers onCallbackGameExit (this channel shows no exit dialog) to the game object named
 * by setUnityGameObjectName, dropped while there is none; releaseSDK runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscExitTest {

    @Test
    public void exitAnswersGameExit() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("init");
            // No game object named yet: the answer is dropped.
            host.run("exit");
            // Zero counts every message, so init's own answer was dropped too, since no name was
            // set when it ran.
            assertEquals(0, host.messages().size());

            host.run("setUnityGameObjectName Game");
            host.run("exit");
            // The payload is exactly the empty string; lastMessage gives null when no such message
            // exists, which would fail here.
            assertEquals("", host.lastMessage("onCallbackGameExit"));
            assertNull(host.lastMessage("onCallbackShowGameExitDialog"));

            int sent = host.messages().size();
            host.run("releaseSDK");
            assertEquals(sent, host.messages().size());
        } finally {
            Backend.stop();
        }
    }
}
