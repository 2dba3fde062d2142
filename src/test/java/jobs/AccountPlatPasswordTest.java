/*
 * Logs out to switch accounts, then exercises email-account login on an account registered outside
 * the game. Submitting empty fields shows both error labels, and a wrong password shows the
 * backend's message. The forgot-password flow uses the backend's code to reach the reset screen
 * and set a new password, which then logs in. The account is bound as a platform account
 * afterwards.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import backend.Backend;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Platform account login from switch account: empty fields show the error labels, a wrong password the
 * backend's error, forgot and reset the password (PlatForgotPswActivity, PlatResetPswActivity) with the
 * backend's code, then logging in with the new password ends in onCallbackLogout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPlatPasswordTest {

    @Test
    public void aForgottenPasswordIsResetAndUsed() throws Exception {
        Backend.start();
        try {
            // Registered outside the game, so the login screen has an existing account to reject
            // and then reset.
            AccountSupport.registerOnTheWeb("me@example.com", "Secret123");
            Host host = AccountSupport.loggedIn();
            host.run("logout");
            // Continues past the warning about an account bound to nothing.
            host.run("tap ew_dialog_left_btn");
            host.run("tap ew_item_tv 1"); // "Log in with Email Account"
            // Submitting with both fields empty sends nothing and shows both error labels.
            host.run("tap ew_submit_btn");
            assertEquals(View.VISIBLE, host.find("ew_account_error_tv").getVisibility());
            assertEquals(View.VISIBLE, host.find("ew_psw_error_tv").getVisibility());
            host.run("type ew_account_et me@example.com");
            host.run("type ew_psw_et Wrong1234");
            host.run("tap ew_submit_btn");
            // The message shown is the backend's error text.
            assertEquals("wrong password", AccountSupport.text(host, "ew_dialog_message"));
            host.run("tap ew_dialog_right_btn");

            host.run("tap ew_forgot_btn");
            host.run("type ew_account_et me@example.com");
            host.run("tap ew_code_btn");
            // Types the code the backend issued for this account, which makes the reset step
            // accept the request.
            host.run("typecode ew_code_et me@example.com");
            host.run("tap ew_submit_btn");
            assertEquals("com.ew.intl.ui.activity.PlatResetPswActivity", host.front().getClass().getName());
            host.run("type ew_psw_et NewPass456");
            host.run("type ew_psw_confirm_et NewPass456");
            host.run("tap ew_submit_btn");
            // After the reset, the flow returns to the login screen, and the backend has received
            // the password change.
            assertEquals("com.ew.intl.ui.activity.PlatLoginActivity", host.front().getClass().getName());
            assertTrue(Backend.requests().contains("P change-pwd"));

            // Only the password is typed, and the submit still succeeds.
            host.run("type ew_psw_et NewPass456");
            host.run("tap ew_submit_btn");
            // Switching accounts succeeds through onCallbackLogout with an empty message, and the
            // game then logs in again.
            assertEquals("", host.lastMessage("onCallbackLogout"));
            host.run("login");
            host.run("getBindInfo");
            assertTrue(new JSONObject(host.lastMessage("onCallbackGetBindInfoSuccess")).getBoolean("boundPlatAccount"));
        } finally {
            Backend.stop();
        }
    }
}
