/*
 * Checks that the privacy and agreement getters return the page URLs from init, and that each page
 * screen loads its URL into a web view that the backend actually serves. It then checks customer
 * service, whose URL carries encrypted role data, and openUrl, whose boolean picks an in-app page
 * or an outside browser intent. Each page is left with back so that the next command starts from
 * the game's screen.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import backend.Backend;
import com.ew.intl.util.CryptoUtil;
import host.Host;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy, agreement, customer-service and openUrl pages open on the init data's URLs, which the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class OtherPagesTest {
    @Test
    public void pagesOpenOnTheInitDataUrls() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            // The getters only return text: the "-> " prefix and the first line are the value, as
            // run prints it.
            assertEquals("-> " + Backend.BASE + "/page/privacy", host.run("getPrivacyUrl").split("\n")[0]);
            assertEquals("-> " + Backend.BASE + "/page/terms", host.run("getUserAgreementUrl").split("\n")[0]);

            host.run("showPrivacy");
            assertEquals(Backend.BASE + "/page/privacy", loaded(host, "ew_web_view"));
            host.run("back");
            host.run("showUserAgreement");
            assertEquals(Backend.BASE + "/page/terms", loaded(host, "ew_web_view"));
            host.run("back");

            // Customer service needs a logged-in user, since its encrypted userinfo must carry the
            // openid checked below; tapping ew_dialog_btn_3 completes the login.
            host.run("login");
            host.run("tap ew_dialog_btn_3");
            host.run("enterCustomerServices {\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\"}");
            assertEquals("com.ew.intl.ui.activity.CommonWebActivity", host.front().getClass().getName());
            String cs = loaded(host, "ew_web_view");
            String prefix = Backend.BASE + "/page/customer-service?appid=2001&userinfo=";
            assertTrue(cs, cs.startsWith(prefix));
            // The part after userinfo= is decrypted with the same secret the backend holds, so the
            // check reads the role fields rather than comparing ciphertext.
            String userinfo = CryptoUtil.decrypt(cs.substring(prefix.length()), Backend.E_SECRET);
            assertTrue(userinfo, userinfo.contains("roleid=r1") && userinfo.contains("openid=op"));
            host.run("back");
            host.run("tap ew_dialog_right_btn");

            // With true the URL opens inside the app's lorneren CommonWebActivity, in the
            // super_web_view; with false (the next call) nothing opens in the app and the host
            // records an ACTION_VIEW intent instead.
            host.run("openUrl " + Backend.BASE + "/page/official true");
            assertEquals("com.lorneren.ui.activity.CommonWebActivity", host.front().getClass().getName());
            assertEquals(Backend.BASE + "/page/official", loaded(host, "super_web_view"));
            host.run("openUrl " + Backend.BASE + "/page/h5 false");
            // The newest recorded outside intent is taken, so earlier intents from the same run do
            // not matter.
            Intent browser = host.outsideIntents.get(host.outsideIntents.size() - 1);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Backend.BASE + "/page/h5", browser.getDataString());
        } finally {
            Backend.stop();
        }
    }

    /** The URL the page's web view was given, after checking that the stand-in serves it. */
    static String loaded(Host host, String webViewId) throws Exception {
        // getLastLoadedUrl gives the last URL passed to the web view's loadUrl, so this reads what
        // the page was told to show, not what it rendered.
        String url = shadowOf((WebView) host.find(webViewId)).getLastLoadedUrl();
        // A real HTTP request is made to that URL; a page the backend does not serve fails the 200
        // check even when the URL string matched.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        return url;
    }
}
