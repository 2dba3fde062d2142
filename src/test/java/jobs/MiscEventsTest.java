/*
 * Sends each analytics bridge command through the host and checks the recorded event lists of the
 * analytics SDK classes. The generic logEvent is looked up in each sink under the name formed from
 * the prefix SdkConfigs gives for that sink; the Huawei events are scanned separately because
 * HiAnalytics keeps them in its own form. The last helper picks the newest entry with a name, so
 * events recorded earlier cannot supply stale values.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import backend.Backend;
import host.Host;

import com.appsflyer.AppsFlyerLib;
import com.ew.commonlogsdk.open.EEventSDK;
import com.ew.intl.context.SdkConfigs;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Each analytics bridge call reaches its stand-in with its parameters; logEvent reaches every sink. */
@RunWith(RobolectricTestRunner.class)
public class MiscEventsTest {

    @Test
    public void eachEventReachesItsSinksWithItsParameters() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            // Taken after login, so only messages caused by the event commands could raise the
            // count checked at the end.
            int sent = host.messages().size();

            host.run("logAppsFlyerEvent af_ev {\"a\":\"1\"}");
            host.run("logFacebookEvent fb_ev {\"b\":2}");
            host.run("logFireBaseEvent fir_ev {\"c\":\"3\"}");
            assertEquals("1", last(AppsFlyerLib.LOGGED_EVENTS, "af_ev").get("a"));
            // The JSON number 2 must arrive as the String "2", since Bundle.getString gives null
            // for a value stored as a number.
            assertEquals("2", last(AppEventsLogger.LOGGED_EVENTS, "fb_ev").getString("b"));
            assertEquals("3", last(FirebaseAnalytics.LOGGED_EVENTS, "fir_ev").getString("c"));

            // logEvent: the L event SDK gets "ee_" + name; E fans out to five sinks, each with its prefix.
            host.run("logEvent my_ev {\"d\":\"4\"}");
            SdkConfigs c = SdkConfigs.getInstance();
            // EEventSDK is checked twice, once under "ee_my_ev" and once under its configured
            // prefix, and last finds each entry by its own name.
            assertEquals("4", last(EEventSDK.LOGGED_EVENTS, "ee_my_ev").get("d"));
            assertEquals("4", last(AppsFlyerLib.LOGGED_EVENTS, c.getAfEventPrefix() + "my_ev").get("d"));
            assertEquals("4", last(FirebaseAnalytics.LOGGED_EVENTS, c.getFirebaseEventPrefix() + "my_ev").getString("d"));
            assertEquals("4", last(AppEventsLogger.LOGGED_EVENTS, c.getFbEventPrefix() + "my_ev").getString("d"));
            assertEquals("4", last(EEventSDK.LOGGED_EVENTS, c.getEEventPrefix() + "my_ev").get("d"));
            boolean huawei = false;
            for (HiAnalyticsInstance.Event e : HiAnalytics.getEvents()) {
                // The flag is OR-ed over every event, so the match may sit anywhere among the
                // Huawei events.
                huawei |= e.name.equals(c.getHuaWeiEventPrefix() + "my_ev") && "4".equals(e.params.getString("d"));
            }
            assertTrue(huawei);

            // Parameters that are not JSON: the event still goes out, without them.
            host.run("logAppsFlyerEvent bad_ev {oops");
            // "{oops" is not JSON, yet the event is recorded under its name with an empty
            // parameter map.
            assertTrue(last(AppsFlyerLib.LOGGED_EVENTS, "bad_ev").isEmpty());
            // Events send nothing back to the game.
            assertEquals(sent, host.messages().size());
        } finally {
            Backend.stop();
        }
    }

    /**
     * Searches from the end so the newest event with the name wins; if none has it, the
     * AssertionError lists all recorded events instead of ending on a null.
     */
    private static <V> V last(List<Map.Entry<String, V>> events, String name) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getKey().equals(name)) {
                return events.get(i).getValue();
            }
        }
        throw new AssertionError("no event " + name + " in " + events);
    }
}
