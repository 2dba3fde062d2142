/*
 * Compares the MainActivity getters with fixed values and with fields of the init success message.
 * Channel id and app id are checked against literals and against the init answer, so the settings
 * and the backend must agree; area id is checked only against init. The expected ad id is read
 * from AdvertisingIdClient for the same application.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;

import com.ew.unity.MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The getters give the values of the settings (manifest) and of the backend's init. */
@RunWith(RobolectricTestRunner.class)
public class MiscGettersTest {

    @Test
    public void gettersGiveTheSettingsAndTheInitValues() throws Exception {
        Backend.start();
        try {
            Host host = AccountSupport.loggedIn();
            JSONObject init = new JSONObject(host.lastMessage("onCallbackInitSuccess"));
            MainActivity game = host.main();

            // Checked both ways, so a channel id of "1" in the settings and a different channelId
            // from the backend fails one of the two.
            assertEquals("1", game.getChannelId());
            assertEquals(init.getString("channelId"), game.getChannelId());
            assertEquals("1001", game.getAppId());
            assertEquals(init.getString("appId"), game.getAppId());
            assertEquals(init.getString("areaId"), game.getAreaId());
            // The ad id of the install, kept at init; OAID only with EW_USE_OAID (off).
            String adId = AdvertisingIdClient.getAdvertisingIdInfo(host.app()).getId();
            // Non-empty, so the comparison with getAdId cannot pass on two empty strings.
            assertFalse(adId.isEmpty());
            assertEquals(adId, game.getAdId());
            assertEquals("", game.getOAID());
            // No unique id is set, even after init and login.
            assertNull(game.getSdkUniqueId());
            // A fixed version number, so this fails whenever the SDK's version code changes.
            assertEquals(504, game.getSDKVersionCode());
            assertTrue(game.isUserCenterSupported());
            assertTrue(game.isSwitchAccountSupported());
        } finally {
            Backend.stop();
        }
    }
}
