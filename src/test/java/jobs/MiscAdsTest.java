/*
 * Loads and shows a rewarded ad (type 0) and an interstitial ad (type 1) by tag through host
 * commands, reading each outcome from the newest callback message. Loading answers
 * onCallbackAdLoaded with the tag, and showing answers onCallbackAdDisplayed with the tag and ad
 * unit id. A last show under a tag never loaded is checked only by the message count staying the
 * same.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Backend;
import host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With ENABLE_AD_FUN (on in the shipped manifest), a rewarded and an interstitial ad load and show through
 * the AppLovin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscAdsTest {
    @Test
    public void loadedAdsShowByTagAndAnUnknownTagShowsNothing() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();

            host.run("loadAdVideo {\"type\":0,\"tag\":\"t1\",\"adUnitId\":\"u1\"}");
            assertEquals("t1", new JSONObject(host.lastMessage("onCallbackAdLoaded")).getString("tag"));
            // Loading alone sends no displayed message; null means none has been sent in this run.
            assertNull(host.lastMessage("onCallbackAdDisplayed"));
            // Rewarded: "displayed" is sent once the reward is earned.
            host.run("showAd {\"type\":0,\"tag\":\"t1\"}");
            JSONObject shown = new JSONObject(host.lastMessage("onCallbackAdDisplayed"));
            assertEquals("t1", shown.getString("tag"));
            // showAd carries only type and tag, so this ad unit id can only have come from the
            // load under "t1".
            assertEquals("u1", shown.getString("adUnitId"));

            host.run("loadAdVideo {\"type\":1,\"tag\":\"t2\",\"adUnitId\":\"u2\"}");
            assertEquals("t2", new JSONObject(host.lastMessage("onCallbackAdLoaded")).getString("tag"));
            host.run("showAd {\"type\":1,\"tag\":\"t2\"}");
            // lastMessage gives the newest message, so "t2" here proves the second show answered,
            // not the earlier "t1" message.
            assertEquals("t2", new JSONObject(host.lastMessage("onCallbackAdDisplayed")).getString("tag"));

            // Nothing was loaded under this tag: nothing is shown and nothing is sent.
            int sent = host.messages().size();
            host.run("showAd {\"type\":0,\"tag\":\"zz\"}");
            // Comparing counts proves no message of any kind was sent, not just no displayed
            // message.
            assertEquals(sent, host.messages().size());
        } finally {
            Backend.stop();
        }
    }
}
