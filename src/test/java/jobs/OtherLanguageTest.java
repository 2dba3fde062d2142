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

/** changeLanguage with SUPPORT_MULTI_LANGUAGE on: true, kept by L and handed to the EW layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OtherLanguageTest.MultiLanguageApp.class)
public class OtherLanguageTest {
    /** The game's application, built from a manifest whose SUPPORT_MULTI_LANGUAGE is true. */
    public static class MultiLanguageApp extends EwApp {
        @Override
        protected void attachBaseContext(Context base) {
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .applicationInfo.metaData.putBoolean("SUPPORT_MULTI_LANGUAGE", true);
            super.attachBaseContext(base);
        }
    }

    @Test
    public void theLanguageIsKeptAndHandedOn() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            assertEquals("-> true", host.run("changeLanguage 2").split("\n")[0]);
            assertEquals(2, com.lorneren.core.SdkUtils.getLanguage(host.app()));
            assertEquals(2, com.ew.intl.open.EwSDK.getCurrentLanguage(host.main()));
        } finally {
            Backend.stop();
        }
    }
}
