/*
 * Sets an inheritance code from the user center. It then clears the install, so the next login
 * creates a different account. Finally it restores the first account through the switch-account
 * screen using its username and the code. The restore succeeds only with the matching code; a
 * wrong one shows the backend's error.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inheritance code (ENABLE_INHERITANCE_CODE, on in the shipped manifest): set from the user center (100034),
 * then, on a cleared install, restored from the switch-account screen with the ID and code (100033); a wrong code
 * shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInheritanceTest {

    @Test
    public void aCodeSetOnOneInstallRestoresTheAccountOnAnother() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            // The username and openId from this first login are what the restore must bring back.
            JSONObject first = new JSONObject(host.lastMessage("onCallbackLoginSuccess"));
            host.run("enterUserCenter {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
            host.run("tap ew_inheritance_btn");
            host.run("type ew_code_et abc123");
            // The code is typed twice, and both entries match.
            host.run("type ew_code_confirm_et abc123");
            host.run("tap ew_submit_btn");
            assertEquals("Inheritance code set", AccountSupport.text(host, "ew_dialog_message"));
            host.run("tap ew_dialog_right_btn");
            host.run("tap ew_title_back");

            // With the stored login gone, the next login creates a new account and asks for
            // agreement to the terms again.
            AccountSupport.clearInstall();
            host.run("login");
            host.run("tap ew_dialog_btn_3");
            // Shows the cleared install really did get a different account.
            assertNotEquals(first.getString("openId"), AccountSupport.openId(host));
            host.run("logout");
            // Continues past the warning about an account bound to nothing.
            host.run("tap ew_dialog_left_btn");
            host.run("tap ew_item_tv 2"); // "Log in with Inheritance Code"
            assertEquals("com.ew.intl.ui.activity.InheritanceLoginActivity", host.front().getClass().getName());
            host.run("type ew_id_et " + first.getString("username"));
            // A wrong code first, to see the error message.
            host.run("type ew_code_et zzz999");
            host.run("tap ew_submit_btn");
            assertEquals("unknown inheritance code", AccountSupport.text(host, "ew_dialog_message"));
            host.run("tap ew_dialog_right_btn");
            host.run("type ew_code_et abc123");
            host.run("tap ew_submit_btn");
            // A successful restore is reported as onCallbackLogout with an empty message, and the
            // game must then log in again.
            assertEquals("", host.lastMessage("onCallbackLogout"));
            host.run("login");
            // The second login gets the original openId back.
            assertEquals(first.getString("openId"), AccountSupport.openId(host));
        } finally {
            Backend.stop();
        }
    }
}
