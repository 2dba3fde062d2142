/*
 * Drives share on Facebook (platform 1), Twitter (2) and an unsupported platform (5), and checks
 * which one callback each share sends back to the game. The outcome of the Facebook or Twitter
 * screen is set in advance with setNextResult. Each share made after login should send one E
 * 100022 request, so the request count also shows which shares got as far as the backend.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import backend.Backend;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import host.Host;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** share: E 100022, then Facebook (1) or Twitter (2) ends in success, cancel or fail; another platform is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OtherShareTest {
    /**
     * The %d is the platform; type, title and text stay fixed.
     */
    static final String SHARE = "share {\"type\":1,\"platform\":%d,\"title\":\"t\",\"text\":\"x\"}";

    @Test
    public void shareEndsAsTheShareScreenSays() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            // Not logged in: the L layer refuses.
            assertEquals("onCallbackShareFail Wrong parameters", share(host, 1));
            host.run("login");
            host.run("tap ew_dialog_btn_3");

            ShareDialog.setNextResult(Activity.RESULT_OK, null);
            // setNextResult covers one share only: the next Facebook share with no result set ends
            // in cancel.
            assertEquals("onCallbackShareSuccess ", share(host, 1));
            assertEquals("onCallbackShareCancel ", share(host, 1));
            ShareDialog.setNextResult(Activity.RESULT_CANCELED, "no network");
            assertEquals("onCallbackShareFail no network", share(host, 1));

            TweetComposer.setNextResult("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
            assertEquals("onCallbackShareSuccess ", share(host, 2));
            TweetComposer.setNextResult("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
            assertEquals("onCallbackShareFail Share failed", share(host, 2));
            // Five requests, one for each Facebook or Twitter share after login; the share before
            // login sent none.
            assertEquals(5, Backend.requests().stream().filter("E 100022"::equals).count());

            // Only Facebook and Twitter share: any other platform is cancelled without a request.
            assertEquals("onCallbackShareCancel ", share(host, 5));
            assertEquals(5, Backend.requests().stream().filter("E 100022"::equals).count());
        } finally {
            Backend.stop();
        }
    }

    /** Shares on a platform and gives the one message that came back, as "method payload". */
    static String share(Host host, int platform) throws Exception {
        int before = host.messages().size();
        host.run(String.format(SHARE, platform));
        List<String> after = host.messages();
        assertEquals(before + 1, after.size());
        return after.get(before).substring("Game ".length());
    }
}
