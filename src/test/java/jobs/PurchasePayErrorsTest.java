/*
 * Checks two pay failures and their codes: paying before login, and paying for a product id that
 * the backend's product map lacks.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay before login, and pay of a product that the backend's product map doesn't hold. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePayErrorsTest {

    @Test
    public void payBeforeLoginAndOfAnUnknownProductFail() throws Exception {
        Backend.start();
        try {
            Host.stockStores();
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            // Before login the failure is shown in a super_dialog_ dialog, not an ew_ one, and the
            // callback carries code -100023.
            host.run("tap super_dialog_right_btn");
            assertEquals(-100023, new JSONObject(host.lastMessage("onCallbackPayFailed")).getInt("code"));

            host.run("login");
            host.run("tap ew_dialog_btn_3");
            // Replacing the quoted "p1" swaps only the productId value, giving an id that no map
            // entry holds.
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-2").replace("\"p1\"", "\"p9\""));
            JSONObject failed = new JSONObject(host.lastMessage("onCallbackPayFailed"));
            assertEquals(-100034, failed.getInt("code"));
            // No pay screen is opened for the unknown product; the game's activity stays in front.
            assertEquals("com.ew.unity.MainActivity", host.front().getClass().getName());
        } finally {
            Backend.stop();
        }
    }
}
