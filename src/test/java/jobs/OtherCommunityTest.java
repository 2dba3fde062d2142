/*
 * Calls enterCommunity for each platform number and checks where each one goes: outside intents
 * recorded by the host for 2, 3 and 4, CommonWebActivity for 1, and the plug-in factories' call
 * lists for 6 and 7. Every expected URL lies under Backend.BASE + "/page/", so init must run
 * first.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import backend.Backend;
import com.ew.intl.open.CafeClientFactory;
import com.ew.intl.open.NaverGameClientFactory;
import host.Host;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** enterCommunity: Twitter, Naver and LINE open the init data's URLs outside, Facebook in the web page, 6 and 7 the plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class OtherCommunityTest {
    @Test
    public void eachPlatformOpensItsPage() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            // The host's own list, so after each call its last element is the intent that call
            // started.
            List<Intent> outside = host.outsideIntents;

            host.run("enterCommunity {\"platform\":2}");
            assertEquals(Backend.BASE + "/page/twitter", outside.get(outside.size() - 1).getDataString());
            host.run("enterCommunity {\"platform\":3}");
            // Naver opens through the naversearchapp scheme, with the page URL carried in the url
            // query parameter.
            Uri naver = outside.get(outside.size() - 1).getData();
            assertEquals("naversearchapp", naver.getScheme());
            assertEquals(Backend.BASE + "/page/naver", naver.getQueryParameter("url"));
            host.run("enterCommunity {\"platform\":4}");
            assertEquals(Backend.BASE + "/page/line", outside.get(outside.size() - 1).getDataString());
            assertEquals(Intent.ACTION_VIEW, outside.get(outside.size() - 1).getAction());

            host.run("enterCommunity {\"platform\":1}");
            assertEquals("com.ew.intl.ui.activity.CommonWebActivity", host.front().getClass().getName());
            assertEquals(Backend.BASE + "/page/facebook",
                    shadowOf((WebView) host.find("ew_web_view")).getLastLoadedUrl());
            host.run("back");
            // Backing out of the web page always brings up a dialog here, and its right button
            // leaves the page.
            host.run("tap ew_dialog_right_btn");
            assertEquals("com.ew.unity.MainActivity", host.front().getClass().getName());

            host.run("enterCommunity {\"platform\":6}");
            // contains only proves the call happened at least once.
            assertTrue(CafeClientFactory.CALLS.contains("launchCafe"));
            host.run("enterCommunity {\"platform\":7}");
            assertTrue(NaverGameClientFactory.CALLS.contains("startHome"));
        } finally {
            Backend.stop();
        }
    }
}
