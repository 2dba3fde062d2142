/*
 * One test takes a host app through three logins against a backend started in the same process,
 * reading dialog texts and Unity messages through Host and AccountSupport. The backend keeps a log
 * of request codes, which is used to check the order of calls, and it is stopped in finally.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.context.SdkUtils;
import host.Host;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login: before init, the not-initialized dialog and then onCallbackLoginFailed; after init, the agreement
 * dialog, AutoLoginActivity's new-device login (E 100003) and the L login; a second login reuses the stored account, and
 * so does a third whose last-login record has lost its password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void loginMakesAnAccountOnceAndReusesIt() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("login");
            // Login before init is refused with a dialog, and tapping its right button delivers
            // the failure callback.
            assertEquals("* The SDK is not initialized", AccountSupport.text(host, "super_dialog_message"));
            host.run("tap super_dialog_right_btn");
            JSONObject failed = new JSONObject(host.lastMessage("onCallbackLoginFailed"));
            assertEquals("The SDK is not initialized", failed.getString("msg"));

            host.run("init");
            host.run("login");
            assertEquals("User Agreement", AccountSupport.text(host, "ew_dialog_title"));
            assertNull(host.lastMessage("onCallbackLoginSuccess"));
            // Accepting the agreement is what starts the login; until this tap no success message
            // exists.
            host.run("tap ew_dialog_btn_3");
            JSONObject first = new JSONObject(host.lastMessage("onCallbackLoginSuccess"));
            for (String field : new String[]{"openId", "token", "sign", "timestamp", "areaId", "username"}) {
                assertTrue(field, first.has(field));
            }
            assertTrue(first.getString("openId").startsWith("Lop"));
            List<String> requests = Backend.requests();
            // The new-device request must appear in the log before the L login request.
            assertTrue(requests.indexOf("E 100003") < requests.indexOf("L 200004"));

            host.run("login");
            // No dialog this time: the stored account logs in directly.
            assertNull(host.dialog());
            JSONObject second = new JSONObject(host.lastMessage("onCallbackLoginSuccess"));
            assertEquals(first.getString("openId"), second.getString("openId"));
            assertEquals(first.getString("username"), second.getString("username"));
            assertEquals(2, AccountSupport.count(host, "onCallbackLoginSuccess"));

            // A last-login record without its password gives way to the device's account record.
            AccountInfo last = SdkUtils.getLastAccountInfo(host.app());
            // Only the password is cleared; the same openId on the third login shows the account
            // was still found.
            last.setPassword("");
            SdkUtils.saveLastAccountInfo(host.app(), last);
            host.run("login");
            JSONObject third = new JSONObject(host.lastMessage("onCallbackLoginSuccess"));
            assertEquals(first.getString("openId"), third.getString("openId"));
            assertEquals(3, AccountSupport.count(host, "onCallbackLoginSuccess"));
        } finally {
            Backend.stop();
        }
    }
}
