/*
 * Checks that changeLanguage, run after setUnityGameObjectName and init, answers true and that
 * language 2 can then be read back from both SdkUtils (through the app) and EwSDK (through the
 * main activity).
 */
package jobs;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** changeLanguage with SUPPORT_MULTI_LANGUAGE on (the shipped manifest): true, kept by L and handed to the EW layer. */
@RunWith(RobolectricTestRunner.class)
public class OtherLanguageTest {
    @Test
    public void theLanguageIsKeptAndHandedOn() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            // Only the first line of run's output is compared, which carries the call's return
            // value after "-> ".
            assertEquals("-> true", host.run("changeLanguage 2").split("\n")[0]);
            assertEquals(2, com.lorneren.core.SdkUtils.getLanguage(host.app()));
            assertEquals(2, com.ew.intl.open.EwSDK.getCurrentLanguage(host.main()));
        } finally {
            Backend.stop();
        }
    }
}
