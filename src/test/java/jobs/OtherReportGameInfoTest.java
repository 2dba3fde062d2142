/*
 * Sends reportGameInfo with event types 0, 1, 2 and 108 and checks, through the backend's report
 * log and the LOGGED_EVENTS lists of the analytics SDKs, where each one arrives. A report sent
 * before login must leave the log empty. After login, type 0 gives one L report (protocol 200005)
 * and one E report (100023) plus a role-creation event in every analytics SDK. Type 1 again gives
 * two reports, type 2 only an L one, and type 108 forwards the game's extend name to the event SDK
 * twice. Report counts are cumulative, so each step's expected total builds on the previous one.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.appsflyer.AppsFlyerLib;
import com.ew.commonlogsdk.open.EEventSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import host.Host;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** reportGameInfo: nothing before login; after it the role reaches L collect, E 100023 (types 0 and 1) and the analytics. */
@RunWith(RobolectricTestRunner.class)
public class OtherReportGameInfoTest {
    /**
     * The %d is the eventType; the role is fixed, so its fields can be asserted on the backend
     * side. The type 108 call splices an "extend" key in front of eventType by string replacement.
     */
    static final String REPORT = "reportGameInfo {\"eventType\":%d,\"roleInfo\":{\"serverId\":\"s1\",\"serverName\":\"S1\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"7\",\"roleVipLevel\":\"2\"}}";

    @Test
    public void theRoleReachesBothBackendsAndTheAnalytics() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            // Before login the call is dropped.
            host.run(String.format(REPORT, 0));
            assertTrue(Backend.reports().isEmpty());

            host.run("login");
            host.run("tap ew_dialog_btn_3");
            host.run(String.format(REPORT, 0));
            List<Map<String, String>> reports = Backend.reports();
            assertEquals(2, reports.size());
            // The two reports may arrive in either order, so L's is picked by its protocol and E's
            // is the other one, found by reference comparison with the chosen map.
            Map<String, String> l = reports.get(0).get("protocol").equals("200005") ? reports.get(0) : reports.get(1);
            Map<String, String> e = reports.get(0) == l ? reports.get(1) : reports.get(0);
            assertEquals("r1", l.get("roleid"));
            assertEquals("0", l.get("eventtype"));
            assertEquals("100023", e.get("protocol"));
            assertEquals("s1", e.get("appserverid"));
            assertEquals("Hero", e.get("rolename"));
            assertEquals("7", e.get("level"));
            assertEquals("2", e.get("viplevel"));
            // dataflag follows the eventType of 0 that was sent.
            assertEquals("0", e.get("dataflag"));
            assertTrue(names(AppsFlyerLib.LOGGED_EVENTS).contains("af_role_creation"));
            assertTrue(names(AppEventsLogger.LOGGED_EVENTS).contains("fb_role_creation"));
            assertTrue(names(FirebaseAnalytics.LOGGED_EVENTS).contains("gg_role_creation"));
            assertTrue(names(EEventSDK.LOGGED_EVENTS).contains("online"));

            // Type 1 is a game login; type 2 (level up) goes to L only.
            host.run(String.format(REPORT, 1));
            // Four reports in total: the two from type 0 plus two more, so type 1 also reaches
            // both backends.
            assertEquals(4, Backend.reports().size());
            assertTrue(names(AppsFlyerLib.LOGGED_EVENTS).contains("af_login"));
            host.run(String.format(REPORT, 2));
            assertEquals(5, Backend.reports().size());
            assertEquals("200005", Backend.reports().get(4).get("protocol"));

            // Type 108 (other): the game's own event name reaches the event SDK from both layers.
            host.run(String.format(REPORT.replace("{\"eventType\"", "{\"extend\":\"quest_done\",\"eventType\""), 108));
            // Splitting on the name with limit -1 keeps trailing empty parts, so the number of
            // parts minus one is the number of occurrences: "quest_done a quest_done " splits into
            // three parts, giving 2.
            assertEquals(2, names(EEventSDK.LOGGED_EVENTS).split("quest_done", -1).length - 1);
        } finally {
            Backend.stop();
        }
    }

    /**
     * Joins the event names, each followed by a space, so the checks above test whether a name
     * occurs as a substring of this text.
     */
    static String names(List<? extends Map.Entry<String, ?>> events) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : events) {
            sb.append(e.getKey()).append(' ');
        }
        return sb.toString();
    }
}
