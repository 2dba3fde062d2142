/*
 * Turns on the backend's notice and popups before the game starts. It then checks that init shows
 * NoticeActivity loading the notice page, followed by PopupActivity. The success callback arrives
 * only after both are closed.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a notice and popups at the backend, init shows NoticeActivity, then PopupActivity, then succeeds. */
@RunWith(RobolectricTestRunner.class)
public class AccountInitNoticeTest {

    @Test
    public void initShowsTheNoticeThenThePopups() throws Exception {
        Backend.start();
        try {
            // Set before Host.start, so the init responses include the notice and the popups.
            Backend.notice = true;
            Backend.popups = true;
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            assertEquals("com.lorneren.ui.activity.NoticeActivity", host.front().getClass().getName());
            WebView notice = (WebView) host.find("super_web_view");
            // The notice WebView loads the page URL the backend supplied.
            assertEquals(Backend.BASE + "/page/notice", shadowOf(notice).getLastLoadedUrl());
            host.run("tap super_close_btn");
            assertEquals("com.lorneren.ui.activity.PopupActivity", host.front().getClass().getName());
            // While a popup is still open, init has not yet reported success.
            assertNull(host.lastMessage("onCallbackInitSuccess"));
            host.run("tap super_close_btn");
            assertNotNull(host.lastMessage("onCallbackInitSuccess"));
        } finally {
            Backend.stop();
        }
    }
}
