/*
 * Runs the game with an application subclass that sets SUPPORT_MULTI_LANGUAGE to false in the
 * package metadata before EwApp's own attachBaseContext runs. The test asks changeLanguage for a
 * different language and checks the command's answer and that the stored language stays the same.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import backend.Backend;
import com.ew.intl.EwApp;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** changeLanguage with SUPPORT_MULTI_LANGUAGE off: false, and nothing is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OtherLanguageOffTest.SingleLanguageApp.class)
public class OtherLanguageOffTest {
    /** The game's application, built from a manifest whose SUPPORT_MULTI_LANGUAGE is false. */
    public static class SingleLanguageApp extends EwApp {
        @Override
        protected void attachBaseContext(Context base) {
            // Edits Robolectric's package info before super runs, so anything that reads the
            // metadata while the app attaches already sees false.
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .applicationInfo.metaData.putBoolean("SUPPORT_MULTI_LANGUAGE", false);
            super.attachBaseContext(base);
        }
    }

    @Test
    public void theLanguageIsRefused() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            int before = com.lorneren.core.SdkUtils.getLanguage(host.app());
            // Asks for 3 when the language is 2 and for 2 otherwise, so the request is always a
            // real change; the command's first output line must be "-> false".
            assertEquals("-> false", host.run("changeLanguage " + (before == 2 ? 3 : 2)).split("\n")[0]);
            // The refused change leaves the stored language as it was.
            assertEquals(before, com.lorneren.core.SdkUtils.getLanguage(host.app()));
        } finally {
            Backend.stop();
        }
    }
}
