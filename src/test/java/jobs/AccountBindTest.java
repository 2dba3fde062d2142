/*
 * Drives the user center's bind screens end to end through Host commands against the Backend. It
 * checks that getBindInfo fails before login. It then cancels one sign-in, binds Google, and binds
 * an email account registered outside the game. Finally it checks the flags getBindInfo reports.
 * Backend is stopped in finally, so a failed step does not leave it running.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding from the user center: getBindInfo fails before login; BindActivity binds Google through the
 * stand-in's sign-in (E 100027), a cancelled sign-in binds nothing, and PlatBindActivity binds an existing
 * platform account; getBindInfo then gives those flags.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @Test
    public void boundAccountsShowInTheBindInfo() throws Exception {
        Backend.start();
        try {
            // The account exists before the game starts, so the later email bind logs in to it
            // rather than registering.
            AccountSupport.registerOnTheWeb("me@example.com", "Secret123");
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("getBindInfo");
            // Without a login, the failure callback carries "Wrong parameters".
            assertEquals("Wrong parameters", host.lastMessage("onCallbackGetBindInfoFail"));
            host = AccountSupport.loggedIn(host);
            host.run("enterUserCenter {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
            host.run("tap ew_bind_btn");

            host.run("tap ew_item_tv 2"); // "Connect with Facebook", cancelled at the sign-in
            // The cancelled sign-in is shown in a dialog, which has to be closed before the next
            // tap.
            assertEquals("Binding canceled", AccountSupport.text(host, "ew_dialog_message"));
            host.run("tap ew_dialog_right_btn");
            // Sets the account the next Google sign-in returns, so the bind goes through to the
            // backend.
            GoogleSignIn.setNextSignInAccount("g1", "g1@example.com", "g user", "gtoken1");
            host.run("tap ew_item_tv 3"); // "Connect with Google"
            // The bind request must be the last one the backend saw.
            assertEquals("E 100027", Backend.requests().get(Backend.requests().size() - 1));
            host.run("tap ew_dialog_right_btn");

            host.run("tap ew_item_tv 1"); // "Connect with Email Account": register, or log in to an existing one
            // Switches from registering a new account to logging in to the one made above.
            host.run("tap ew_go_to_login_btn");
            assertEquals("com.ew.intl.ui.activity.PlatBindActivity", host.front().getClass().getName());
            host.run("type ew_account_et me@example.com");
            host.run("type ew_psw_et Secret123");
            // The agreement box must be ticked before submit sends anything.
            host.run("tap ew_checkbox");
            host.run("tap ew_submit_btn");
            // After the bind succeeds, the flow returns to the bind list, which is closed by
            // dismissing its dialog.
            assertEquals("com.ew.intl.ui.activity.BindActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");

            host.run("getBindInfo");
            JSONObject info = new JSONObject(host.lastMessage("onCallbackGetBindInfoSuccess"));
            assertTrue(info.getBoolean("boundGoogle"));
            assertTrue(info.getBoolean("boundPlatAccount"));
            // Facebook stays unbound because its sign-in was cancelled.
            assertFalse(info.getBoolean("boundFacebook"));
        } finally {
            Backend.stop();
        }
    }
}
