/*
 * Calls getProductList with comma-separated cp ids and reads the ProductInfo array from the
 * success callback. Ids present in both the backend's map and the store come back with store
 * prices. An id missing from either is left out, ids not asked for do not appear, and an empty
 * list sends no callback at all.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getProductList: store prices under the cp ids of the backend's map; ids the store or the map lacks are left out. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseProductListTest {

    @Test
    public void productListGivesStorePricesUnderCpIds() throws Exception {
        Backend.start();
        try {
            Host.stockStores();
            Host host = AccountSupport.loggedIn();

            host.run("getProductList p1,p2");
            String list = new JSONObject(host.lastMessage("onCallbackQueryProductSuccess")).getJSONArray("ProductInfo").toString();
            assertTrue(list, list.contains("\"productId\":\"p1\",\"currency\":\"USD\""));
            assertTrue(list, list.contains("\"displayPrice\":\"$0.99\""));
            assertTrue(list, list.contains("\"productId\":\"p2\""));
            // 4990000 micros is 4.99, since the store states prices in millionths of the currency
            // unit.
            assertTrue(list, list.contains("\"priceAmountMicros\":4990000"));

            // p9 is in the backend's map but not in the store, p7 in neither: both are left out.
            Backend.products.put("com.melberel.gem999", new String[]{"p9", "9.99", "USD"});
            host.run("getProductList p1,p7,p9");
            list = new JSONObject(host.lastMessage("onCallbackQueryProductSuccess")).getJSONArray("ProductInfo").toString();
            assertTrue(list, list.contains("\"productId\":\"p1\""));
            // p2 was not asked for this time, so its absence shows the list holds only the
            // requested ids.
            assertFalse(list, list.contains("p7") || list.contains("p9") || list.contains("p2"));

            // An empty list gives no callback at all.
            int before = host.messages().size();
            // "," splits into no ids, and the message count stays unchanged.
            host.run("getProductList ,");
            assertEquals(before, host.messages().size());
        } finally {
            Backend.stop();
        }
    }
}
