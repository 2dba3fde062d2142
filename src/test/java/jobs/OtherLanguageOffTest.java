package jobs;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** changeLanguage with SUPPORT_MULTI_LANGUAGE off (the shipped manifest): false, and nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class OtherLanguageOffTest {
    @Test
    public void theLanguageIsRefused() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            int before = com.lorneren.core.SdkUtils.getLanguage(host.app());
            assertEquals("-> false", host.run("changeLanguage " + (before == 2 ? 3 : 2)).split("\n")[0]);
            assertEquals(before, com.lorneren.core.SdkUtils.getLanguage(host.app()));
        } finally {
            Backend.stop();
        }
    }
}
