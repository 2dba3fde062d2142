/*
 * Pays through Google Play billing twice after login: first with the store answering "canceled",
 * then with the next purchase set as PURCHASED. The unpaid pay must fail with the store's text
 * after request 100005. The paid one must be checked by request 100016, consumed so the billing
 * client owns nothing, and finished with the game's order fields. ORDER is shared by the other
 * purchase tests, which swap its productId by string replacement.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay through Google Play billing: unpaid it fails with the store's "canceled" text; paid it is checked (100016) and consumed. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePayTest {
    /**
     * The %s is the game's own order number, echoed back as cpOrder; p1 must be in the backend's
     * product map and the store for the pay to proceed.
     */
    static final String ORDER = "{\"amount\":\"0.99\",\"orderNo\":\"%s\",\"productId\":\"p1\",\"productName\":\"60gems\","
            + "\"roleInfo\":{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"roleVipLevel\":\"1\"}}";

    @Test
    public void payFailsUnpaidAndFinishesWhenPaid() throws Exception {
        Backend.start();
        try {
            Host.stockStores();
            Host host = AccountSupport.loggedIn();

            // Unpaid: the store answers "user canceled"; the pay page shows it and reports a failure with that text.
            host.run("pay " + String.format(ORDER, "cp-1"));
            assertEquals("com.ew.intl.google.GooglePayActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");
            JSONObject failed = new JSONObject(host.lastMessage("onCallbackPayFailed"));
            // The "(1)" is the code the store answered with, shown inside the text.
            assertTrue(failed.getString("msg"), failed.getString("msg").contains("Payment canceled (1)"));
            assertTrue(Backend.requests().contains("E 100005"));

            // Paid: checked by the backend (100016), consumed, and finished with the game's order.
            BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
            host.run("pay " + String.format(ORDER, "cp-2"));
            host.run("tap ew_dialog_right_btn"); // "Payment finished"
            JSONObject paid = new JSONObject(host.lastMessage("onCallbackPayFinished"));
            assertEquals("0.99", paid.getString("price"));
            assertEquals("cp-2", paid.getString("cpOrder"));
            assertEquals("p1", paid.getString("productId"));
            assertEquals("", paid.optString("currency")); // the game's order JSON has no currency to echo
            assertTrue(Backend.requests().contains("E 100016"));
            // An empty owned list shows the purchase was consumed; an unconsumed one would remain
            // owned and be found by a later unhandled-order check.
            assertTrue(BillingClient.getOwnedPurchases().isEmpty());
        } finally {
            Backend.stop();
        }
    }
}
