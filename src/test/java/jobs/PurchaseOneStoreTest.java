/*
 * Pays twice through the ONE store after enabling it by meta-data: first unpaid, then with the
 * next purchase set as paid. Each pay opens OneStoreActivity and is ended with its right button.
 * The unpaid pay fails with a cancel text, and the paid one finishes with the game's order and
 * product after request 100038.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.gaa.sdk.iap.PurchaseClient;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay through the ONE store (meta-data EW_ENABLE_ONE_STORE_IAP): OneStoreActivity, 100005, then 100038 when paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOneStoreTest {

    @Test
    public void payThroughOneStore() throws Exception {
        AccountSupport.setMetaData("EW_ENABLE_ONE_STORE_IAP", true);
        Backend.start();
        try {
            Host.stockStores();
            Host host = AccountSupport.loggedIn();
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            assertEquals("com.ew.intl.onestore.OneStoreActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");
            assertTrue(host.lastMessage("onCallbackPayFailed").contains("Payment canceled"));

            // Affects only the next purchase; the earlier one stayed unpaid.
            PurchaseClient.setNextPurchasePaid();
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-2"));
            host.run("tap ew_dialog_right_btn");
            JSONObject paid = new JSONObject(host.lastMessage("onCallbackPayFinished"));
            assertEquals("cp-2", paid.getString("cpOrder"));
            assertEquals("p1", paid.getString("productId"));
            assertTrue(Backend.requests().contains("E 100038"));
        } finally {
            Backend.stop();
        }
    }
}
