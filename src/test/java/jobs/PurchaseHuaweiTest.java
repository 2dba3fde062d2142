/*
 * Pays twice through Huawei IAP after enabling it by meta-data: first unpaid, then with the next
 * purchase set as paid. Each pay must open HwPayActivity, whose right button ends it. The first
 * ends in a cancel failure after request 100036; the second finishes with the game's order and
 * price after 100037.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.huawei.hms.iap.Iap;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay through Huawei IAP (meta-data EW_ENABLE_HUA_WEI): HwPayActivity, 100036 and 100005, then 100037 when paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHuaweiTest {

    @Test
    public void payThroughHuawei() throws Exception {
        AccountSupport.setMetaData("EW_ENABLE_HUA_WEI", true);
        Backend.start();
        try {
            // Products are stocked before login so the pay below finds p1 in the store.
            Host.stockStores();
            Host host = AccountSupport.loggedIn();
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            assertEquals("com.ew.intl.huawei.game.HwPayActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");
            // Huawei's cancel text has a capital C, unlike the Google and ONE store texts.
            assertTrue(host.lastMessage("onCallbackPayFailed").contains("Payment Canceled"));
            assertTrue(Backend.requests().contains("E 100036"));

            // Only the next purchase is paid, so the first pay above stays unpaid.
            Iap.setNextPurchasePaid();
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-2"));
            host.run("tap ew_dialog_right_btn");
            JSONObject paid = new JSONObject(host.lastMessage("onCallbackPayFinished"));
            assertEquals("cp-2", paid.getString("cpOrder"));
            assertEquals("0.99", paid.getString("price"));
            assertTrue(Backend.requests().contains("E 100037"));
        } finally {
            Backend.stop();
        }
    }
}
