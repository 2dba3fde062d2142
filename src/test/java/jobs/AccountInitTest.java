/*
 * Runs init with no argument, so the configuration comes from the manifest's EW_UNITY_* meta-data.
 * It checks the init data reported to the game and that the L and E layers each sent their
 * activate and init requests. It also checks that each layer stored a domain configuration whose
 * "cdn" is its own CDN path.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Init from the manifest's EW_UNITY_* meta-data: L activate and init, E activate and init, then the init data;
 * both layers refresh their domain config from the CDN and keep it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInitTest {

    @Test
    public void initEndsInSuccessWithTheInitData() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            JSONObject o = new JSONObject(host.lastMessage("onCallbackInitSuccess"));
            assertEquals("1001", o.getString("appId"));
            assertEquals(Backend.BASE + "/page/h5", o.getString("gameUrl"));
            // areaId is present but empty.
            assertEquals("", o.getString("areaId"));
            assertEquals("1", o.getString("channelId"));
            // containsAll checks only that the requests happened, not their order.
            assertTrue(Backend.requests().containsAll(Arrays.asList("L 200001", "L 200002", "E 100001", "E 100002")));
            // The E layer keeps its record through Analytics and the L layer through CacheUtils,
            // both under the key DomainConfig_V2 but with different CDN paths.
            assertEquals(Backend.BASE + "/cdn/iyagames/dm_conf",
                    new JSONObject(com.ew.intl.util.Analytics.getString("DomainConfig_V2")).getString("cdn"));
            assertEquals(Backend.BASE + "/cdn/supersdk/dm_conf",
                    new JSONObject(com.lorneren.util.CacheUtils.getString("DomainConfig_V2")).getString("cdn"));
        } finally {
            Backend.stop();
        }
    }
}
