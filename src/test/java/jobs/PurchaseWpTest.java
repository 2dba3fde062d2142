/*
 * Sets showTrPmFlag to 1 so that every pay first sends 500001 and shows WPDialog, then pays three
 * times. The first button continues to the Google pay screen, which fails unpaid. The second opens
 * CzDialog with a recharge page, which closes once its web view is sent to the cz-done URL. The
 * close button cancels the pay.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WP pre-step (showTrPmFlag 1, 500001): WPDialog; first button goes on to pay, second opens CzDialog. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWpTest {

    @Test
    public void wpDialogLeadsToPayOrToTheRechargePage() throws Exception {
        Backend.start();
        try {
            // Set before login and the pays, so each pay sees the flag.
            Backend.showTrPmFlag = 1;
            Host.stockStores();
            Host host = AccountSupport.loggedIn();

            // First button: on to the normal pay (unpaid here).
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            assertEquals("com.ew.intl.wp.WPDialog", host.dialog().getClass().getName());
            host.run("tap ew_first_btn");
            assertEquals("com.ew.intl.google.GooglePayActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");
            assertTrue(host.lastMessage("onCallbackPayFailed").contains("Payment canceled"));

            // Second button: the recharge page, which closes when it reaches the callback URL.
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-2"));
            host.run("tap ew_second_btn");
            assertEquals("com.ew.intl.wp.CzDialog", host.dialog().getClass().getName());
            WebView web = (WebView) host.find("ew_web_view");
            // Only the prefix is compared; the sign value that follows is not checked.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Backend.BASE + "/page/cz?appid=2001&sign="));
            // The page's navigation is imitated by calling the dialog's own WebViewClient with the
            // done URL, which is what makes the dialog close.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Backend.BASE + "/page/cz-done?result=ok");
            // Runs the work queued by that navigation, so the "Payment finished" dialog is present
            // before the tap.
            host.settle();
            host.run("tap ew_dialog_right_btn"); // "Payment finished"
            assertNull(host.dialog());

            // Closing the WP dialog cancels the pay.
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-3"));
            host.run("tap ew_close_btn");
            assertEquals("", host.lastMessage("onCallbackPayCanceled"));
            // All three pays sent 500001, including the one closed without paying.
            assertEquals(3, java.util.Collections.frequency(Backend.requests(), "E 500001"));
        } finally {
            Backend.stop();
        }
    }
}
