/*
 * Drives the switch-account grid once for each provider tile and checks that every switch logs the
 * player out and signs a different user in. A logged-in host is built, then each round primes that
 * provider's SDK class with its next sign-in result, runs logout, taps the tile and runs login
 * again, collecting the open id after each round. The backend is started before the host and
 * stopped in finally, so its recorded requests cover only this run.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.navercorp.nid.NaverIdLoginSDK;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import host.Host;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switch account through each provider: its sign-in result and E 100028 end in onCallbackLogout, and a new user. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchProvidersTest {

    @Test
    public void eachProviderSwitchesTheAccount() throws Exception {
        // Set before the backend and host start, because the tap positions below assume the Huawei
        // tile leads the grid; without it every later tap would land one tile off.
        AccountSupport.setMetaData("EW_ENABLE_HUA_WEI", true); // the other providers are on in the shipped manifest
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            // A set, so a repeated open id collapses and the final size proves each round produced
            // a new user.
            Set<String> openIds = new HashSet<>();
            openIds.add(AccountSupport.openId(host));
            // the switch-account grid, in its order (2 is the platform account, 3 the inheritance code)
            String[] grid = {"Huawei", "Email", "Inheritance", "Facebook", "Google", "LINE", "Twitter", "Naver", "Apple"};
            // Counts only the rounds actually switched, and is compared with the running total of
            // onCallbackLogout messages, so each round must add exactly one.
            long switched = 0;
            // The index also advances over skipped entries, so the tapped position i + 1 always
            // matches the grid: Facebook at i = 3 taps item 4.
            for (int i = 0; i < grid.length; i++) {
                switch (grid[i]) {
                    case "Email":
                    // Neither tile is primed or tapped, so switched and openIds stay unchanged and
                    // seven rounds remain.
                    case "Inheritance": continue;
                    case "Huawei": HuaweiIdAuthManager.setNextSignInAccount("hw1", "hwuid1", "hw user"); break;
                    case "Facebook": LoginManager.setNextLoginResult("fb1", "fbtoken1", "fb user"); break;
                    case "Google": GoogleSignIn.setNextSignInAccount("g1", "g1@x.com", "g user", "gtoken1"); break;
                    case "LINE": LineLoginApi.setNextLoginResult("line1", "line user", "linetoken1"); break;
                    case "Twitter": TwitterAuthClient.setNextSession(41L, "tw user", "twtoken1", "twsecret1"); break;
                    case "Naver": NaverIdLoginSDK.setNextAccessToken("nvtoken1"); break;
                    // Reached only by "Apple", the last entry, which is primed through
                    // FirebaseAuth.
                    default: FirebaseAuth.setNextSignInResult("apple1", "apple user", "appletoken1");
                }
                // Runs after priming and before the tap, so the result is waiting when the tile's
                // sign-in asks for it.
                host.run("logout");
                if (host.dialog() != null) {
                    host.run("tap ew_dialog_left_btn"); // the warning of an account bound to nothing: continue
                }
                // Tile positions are 1-based, hence i + 1.
                host.run("tap ew_item_tv " + (i + 1));
                // The provider name is the failure message; ++switched makes the expected total 1
                // after Huawei, 2 after Facebook and 7 after Apple.
                assertEquals(grid[i], ++switched, AccountSupport.count(host, "onCallbackLogout"));
                host.run("login");
                openIds.add(AccountSupport.openId(host));
            }
            // Seven switched rounds must give exactly seven of these requests; one missing or one
            // extra fails.
            assertEquals(7, Collections.frequency(Backend.requests(), "E 100028"));
            // The starting user plus seven rounds: 1 + 7 = 8 distinct open ids.
            assertEquals(8, openIds.size());
        } finally {
            Backend.stop();
        }
    }
}
