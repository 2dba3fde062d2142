/*
 * Runs init with explicit JSON configs. Unparseable JSON fails at once through
 * onCallbackInitFailed. An empty appId shows an error dialog and then the Exit/Retry dialog,
 * without a second failure callback. A complete config then succeeds.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Init with a JSON config: bad JSON fails at once; an empty appId shows the parameter error, then (with
 * SHOW_INIT_FAIL_DIALOG on, the default) the Exit/Retry dialog and no failure callback; a full config succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInitErrorsTest {

    @Test
    public void initWithAJsonConfig() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            // The argument is not valid JSON, so init fails before any request is sent.
            host.run("init {bad");
            JSONObject failed = new JSONObject(host.lastMessage("onCallbackInitFailed"));
            assertEquals("invalid init params", failed.getString("msg"));

            host.run("init {\"appId\":\"\",\"signKey\":\"ewsignkey1001\",\"packetId\":\"1\"}");
            assertEquals("* Wrong parameters", AccountSupport.text(host, "super_dialog_message"));
            // Closing the parameter error opens the Exit/Retry dialog instead of reporting a
            // failure.
            host.run("tap super_dialog_right_btn");
            assertEquals("Exit", AccountSupport.text(host, "super_dialog_left_btn"));
            assertEquals("Retry", AccountSupport.text(host, "super_dialog_right_btn"));
            // Only the earlier bad-JSON failure was counted, so the empty appId sent no failure
            // callback.
            assertEquals(1, AccountSupport.count(host, "onCallbackInitFailed"));

            host.run("init {\"appId\":\"1001\",\"signKey\":\"ewsignkey1001\",\"packetId\":\"1\"}");
            // The success callback echoes the appId given in the config.
            assertEquals("1001", new JSONObject(host.lastMessage("onCallbackInitSuccess")).getString("appId"));
        } finally {
            Backend.stop();
        }
    }
}
