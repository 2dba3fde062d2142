/*
 * Logs out into SwitchAccountActivity and registers a new email account through
 * PlatRegisterActivity. The required steps are the account, the backend's code, a password entered
 * twice, and the agreement box. Submit does nothing until the box is ticked. Success sends E
 * 100028, reports onCallbackLogout, and the next login returns a different openId.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Switch account (logout) to a new platform account: SwitchAccountActivity, PlatLoginActivity, then
 * PlatRegisterActivity with the code from the backend and the agreement box, then E 100028 and onCallbackLogout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPlatRegisterTest {

    @Test
    public void registeringAPlatformAccountSwitchesToIt() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            // The login flow only goes through the switch-account screen when this is true.
            assertEquals(true, host.main().isSwitchAccountSupported());
            String before = AccountSupport.openId(host);
            host.run("logout");
            host.run("tap ew_dialog_left_btn"); // the warning of an account bound to nothing: continue
            assertEquals("com.ew.intl.ui.activity.SwitchAccountActivity", host.front().getClass().getName());
            host.run("tap ew_item_tv 1"); // "Log in with Email Account"
            host.run("tap ew_register_btn");
            assertEquals("com.ew.intl.ui.activity.PlatRegisterActivity", host.front().getClass().getName());
            host.run("tap ew_submit_btn");
            // An empty submit shows the account error label and stays on the screen.
            assertEquals(View.VISIBLE, host.find("ew_account_error_tv").getVisibility());
            host.run("type ew_account_et me@example.com");
            host.run("tap ew_code_btn");
            // The code the backend produced for this account, which registration requires.
            host.run("typecode ew_code_et me@example.com");
            host.run("type ew_psw_et Secret123");
            host.run("type ew_psw_confirm_et Secret123");
            host.run("tap ew_submit_btn"); // the agreement is not checked yet: nothing is sent
            assertEquals("com.ew.intl.ui.activity.PlatRegisterActivity", host.front().getClass().getName());
            host.run("tap ew_checkbox");
            host.run("tap ew_submit_btn");
            assertEquals("", host.lastMessage("onCallbackLogout"));
            // The registration request is the last one the backend saw.
            assertEquals("E 100028", Backend.requests().get(Backend.requests().size() - 1));

            host.run("login");
            // The new login belongs to the newly registered account, not the one from before.
            assertNotEquals(before, AccountSupport.openId(host));
        } finally {
            Backend.stop();
        }
    }
}
