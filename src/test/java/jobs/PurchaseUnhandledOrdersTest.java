/*
 * Runs the unhandled-order check three times: with nothing owned, with an owned purchase tied to a
 * real order, and through the validation that runs at login. The first check reports "No
 * Unfinished Orders". Then one unpaid pay creates an order, and a purchase carrying its number is
 * added as owned but unconsumed. The second check must send exactly one 100016 request and consume
 * it. A second such purchase must be checked and consumed by login alone, leaving the game's
 * activity in front. The 100016 counts are cumulative across the steps.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.Backend;
import com.android.billingclient.api.BillingClient;
import host.Host;
import java.time.Duration;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * checkUnhandledOrders: nothing found; then an owned unconsumed purchase of an order is checked (100016) and
 * consumed; the record validation after login does the same.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseUnhandledOrdersTest {

    @Test
    public void unhandledOrdersAreCheckedAndConsumed() throws Exception {
        Backend.start();
        try {
            Host.stockStores();
            Host host = AccountSupport.loggedIn();
            // The check shows a confirm dialog and then a result dialog, so two right-button taps
            // are needed before the callback arrives.
            host.run("checkUnhandledOrders true");
            host.run("tap ew_dialog_right_btn"); // confirm the check
            host.run("tap ew_dialog_right_btn"); // close the result
            JSONObject none = new JSONObject(host.lastMessage("onCallbackCheckUnhandledOrderCallback"));
            assertEquals("No Unfinished Orders", none.getString("title"));

            // An order whose purchase was paid at the store but never delivered.
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            host.run("tap ew_dialog_right_btn");
            String order = null;
            // Picks an order number starting with "EO" from the backend's orders; if several
            // match, the last one in iteration order is kept.
            for (String num : Backend.orders.keySet()) {
                order = num.startsWith("EO") ? num : order;
            }
            // The purchase carries the backend's order number, so the check can match it to the
            // order made above.
            BillingClient.addOwnedPurchase("com.melberel.gem60", null, order);
            // Advances the main looper's clock so that the second check is not refused by the
            // cooldown that follows the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the check's cooldown
            host.run("checkUnhandledOrders true");
            host.run("tap ew_dialog_right_btn");
            host.run("tap ew_dialog_right_btn");
            JSONObject done = new JSONObject(host.lastMessage("onCallbackCheckUnhandledOrderCallback"));
            assertTrue(done.getBoolean("success"));
            assertEquals("Orders Checked", done.getString("title"));
            // Exactly one: the unpaid pay above did not reach the 100016 check.
            assertEquals(1, Collections.frequency(Backend.requests(), "E 100016"));
            assertTrue(BillingClient.getOwnedPurchases().isEmpty());

            // After a login, GooglePayRecordValidateActivity checks and consumes what is left.
            BillingClient.addOwnedPurchase("com.melberel.gem60", null, order);
            host.run("login");
            // Login alone causes the second 100016, with no checkUnhandledOrders call.
            assertEquals(2, Collections.frequency(Backend.requests(), "E 100016"));
            assertTrue(BillingClient.getOwnedPurchases().isEmpty());
            assertEquals("com.ew.unity.MainActivity", host.front().getClass().getName());
        } finally {
            Backend.stop();
        }
    }
}
