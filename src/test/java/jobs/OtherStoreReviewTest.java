/*
 * Calls enterStoreReview before init, where it answers only with the "next time" callback, and
 * then after init, where it shows a dialog. In the dialog, Rate Now opens the store page as an
 * outside intent, and the second button or back reports a refusal. The dialog must be gone after
 * back.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.Backend;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** enterStoreReview: the review dialog; rating opens the store page, refusing says so; before init it is "next time". */
@RunWith(RobolectricTestRunner.class)
public class OtherStoreReviewTest {
    @Test
    public void reviewOpensTheStoreOrIsRefused() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("enterStoreReview");
            // lastMessage gives the payload of the newest message for that callback; the empty
            // string shows the callback arrived with no payload.
            assertEquals("", host.lastMessage("onCallbackClickNextTime"));
            host.run("init");

            // run's output lists the views of the screen on top, so the dialog's first button and
            // its text can be checked from it.
            assertTrue(host.run("enterStoreReview").contains("ew_dialog_btn_1 (TextView) \"Rate Now\""));
            host.run("tap ew_dialog_btn_1");
            assertEquals("", host.lastMessage("onCallbackClickReview"));
            Intent store = host.outsideIntents.get(host.outsideIntents.size() - 1);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // A market: URI aimed at the com.android.vending package sends the user to the Play
            // Store app instead of letting any browser handle it.
            assertEquals("market://details?id=com.melberel.dhss.jp", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());

            host.run("enterStoreReview");
            host.run("tap ew_dialog_btn_2");
            assertEquals("", host.lastMessage("onCallbackClickRefused"));
            // Closing the dialog with back is a refusal too.
            host.run("enterStoreReview");
            host.run("back");
            // The exact message, with its trailing space for an empty payload, is counted: one
            // from the button and one from back.
            assertEquals(2, host.messages().stream().filter("Game onCallbackClickRefused "::equals).count());
            assertEquals(null, host.dialog());
        } finally {
            Backend.stop();
        }
    }
}
