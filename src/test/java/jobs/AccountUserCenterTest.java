/*
 * Opens the user center for a logged-in player and walks through its controls, checking after each
 * tap which activity is in front. The username from the login success message is the expected ID
 * text and clipboard content. Each web-page button is checked by the URL loaded into ew_web_view
 * and then backed out of, so the next button is tapped from the user center again.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user center (with ENABLE_INHERITANCE_CODE, which shows the ID bar): the user's ID, copying it, and its
 * buttons: customer service and the pages open their web pages, bind opens BindActivity, switch account
 * (after the warning) SwitchAccountActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUserCenterTest {

    @Test
    public void theUserCenterShowsTheIdAndOpensItsScreens() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            // getString throws if the login answer has no username, which fails here before any
            // screen is opened.
            String username = new JSONObject(host.lastMessage("onCallbackLoginSuccess")).getString("username");
            // Only the screen that opens is asserted; none of these role values are checked.
            host.run("enterUserCenter {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
            assertEquals("com.ew.intl.ui.activity.UserCenterActivity", host.front().getClass().getName());
            assertEquals("ID: " + username, AccountSupport.text(host, "ew_id_tv"));
            host.run("tap ew_id_copy_btn");
            // getPrimaryClip is null if the copy did nothing, which ends the test with an
            // exception rather than a mismatch.
            ClipboardManager clipboard = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(username, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Each pair is a button id and the path segment expected after Backend.BASE +
            // "/page/".
            String[][] pages = {{"ew_cs_btn", "customer-service"}, {"ew_privacy_policy_btn", "privacy"},
                    {"ew_term_of_use_btn", "terms"}, {"ew_pay_protocol_btn", "pay-protocol"}};
            for (String[] page : pages) {
                host.run("tap " + page[0]);
                String url = shadowOf((WebView) host.find("ew_web_view")).getLastLoadedUrl();
                // startsWith, so anything after the path, such as a query string, is accepted; the
                // message names the button and the URL actually loaded.
                assertTrue(page[0] + ": " + url, url.startsWith(Backend.BASE + "/page/" + page[1]));
                host.run("back");
                if (host.dialog() != null) {
                    host.run("tap ew_dialog_right_btn"); // "Leave this page?"
                }
                // Confirms the back step returned to the user center, so the next button tap
                // reaches it.
                assertEquals("com.ew.intl.ui.activity.UserCenterActivity", host.front().getClass().getName());
            }
            host.run("tap ew_bind_btn");
            assertEquals("com.ew.intl.ui.activity.BindActivity", host.front().getClass().getName());
            // Returns from BindActivity to the user center before its switch button is tapped.
            host.run("back");
            host.run("tap ew_switch_btn");
            // The left button of the warning goes on to the switch screen.
            host.run("tap ew_dialog_left_btn");
            assertEquals("com.ew.intl.ui.activity.SwitchAccountActivity", host.front().getClass().getName());
        } finally {
            Backend.stop();
        }
    }
}
