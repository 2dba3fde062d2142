/*
 * Opens the network check dialog directly through SuperSDK and polls until its submit button shows
 * the done text, then reads the address and lag texts. Polling makes up to 100 rounds of 100 ms,
 * about 10 s, and each round settles the host so results posted from the worker threads reach the
 * views. The dialog is then closed with its submit button.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.Backend;
import host.Host;

import com.lorneren.open.SuperSDK;
import com.lorneren.ui.view.NetworkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SuperSDK.showCheckNetworkDialog: NetworkDialog with the address that get_ip answers and the ping of do_ping. */
@RunWith(RobolectricTestRunner.class)
public class MiscNetworkDialogTest {

    @Test
    public void dialogShowsTheAddressFromGetIpAndThePing() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");

            SuperSDK.showCheckNetworkDialog(host.main());
            // The four checks run one after the other on their own threads.
            for (int i = 0; i < 100 && !done(host); i++) {
                Thread.sleep(100);
                host.settle();
            }
            assertTrue(host.dialog() instanceof NetworkDialog);
            assertEquals("127.0.0.1", text(host, "super_network_ip_tv"));
            // The ping of 127.0.0.1 (do_ping): a time, or "Timed out" where the machine has no ping.
            String lag = text(host, "super_network_lag_tv");
            // The time-out text is looked up by name through getIdentifier, so the comparison uses
            // whatever the app's resources hold for super_time_out.
            assertTrue(lag, lag.endsWith("ms") || lag.equals(host.app().getString(
                    host.app().getResources().getIdentifier("super_time_out", "string", host.app().getPackageName()))));

            host.run("tap super_submit_btn");
            // Passes when no dialog is left or when the last one is no longer showing.
            assertFalse(host.dialog() != null && host.dialog().isShowing());
        } finally {
            Backend.stop();
        }
    }

    /**
     * Finished means the submit button's text equals the super_done string, looked up by name like
     * the time-out text.
     */
    private static boolean done(Host host) {
        return text(host, "super_submit_btn").equals(host.app().getString(
                host.app().getResources().getIdentifier("super_done", "string", host.app().getPackageName())));
    }

    private static String text(Host host, String id) {
        // host.find gives a View, which is cast to TextView; an id naming another kind of view
        // throws ClassCastException.
        return ((TextView) host.find(id)).getText().toString();
    }
}
