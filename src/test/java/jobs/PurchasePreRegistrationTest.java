/*
 * Asks for the pre-registration reward twice, first with no owned purchase of the prereg product,
 * then with one added to the billing client. The first call must fail with "The item does not
 * exist". The second must succeed, with its last two requests being the order (100005) and the
 * check (100016) in that order, and must leave the purchase consumed.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.android.billingclient.api.BillingClient;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pre-registration reward: without an owned ".prereg" purchase it fails; with one it is ordered, checked and consumed. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePreRegistrationTest {

    @Test
    public void rewardNeedsAnOwnedPreRegistrationPurchase() throws Exception {
        Backend.start();
        try {
            // Maps the store product to the cp id pre1 at 0.99 USD, so the order below can name
            // it.
            Backend.products.put("com.melberel.gift.prereg", new String[]{"pre1", "0.99", "USD"});
            Host.stockStores();
            Host host = AccountSupport.loggedIn();
            // The shared ORDER is pointed at pre1 by replacing its quoted product id.
            String order = String.format(PurchasePayTest.ORDER, "cp-1").replace("\"p1\"", "\"pre1\"");

            host.run("requestPreRegistrationReward " + order + " true");
            host.run("tap ew_dialog_right_btn");
            assertEquals("The item does not exist", host.lastMessage("onCallbackRequestPreRegistrationRewardFail"));

            // Only the product id is given; no purchase token or order is attached.
            BillingClient.addOwnedPurchase("com.melberel.gift.prereg", null, null);
            host.run("requestPreRegistrationReward " + order + " true");
            assertEquals("", host.lastMessage("onCallbackRequestPreRegistrationRewardSuccess"));
            // List.toString ends with "]", so this checks that the last two requests were 100005
            // followed by 100016.
            assertTrue(Backend.requests().toString(), Backend.requests().toString().endsWith("E 100005, E 100016]"));
            assertTrue(BillingClient.getOwnedPurchases().isEmpty());
        } finally {
            Backend.stop();
        }
    }
}
