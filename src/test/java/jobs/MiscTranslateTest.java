/*
 * Translates "hello" to Japanese with the backend running, then again after stopping it. The
 * result arrives through a callback into an AtomicReference that is read after host.settle. The
 * second call checks the failure answer: empty text in the current language.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import host.Host;

import com.lorneren.open.SuperSDK;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** SuperSDK.translate: through the channel and EwSDK to TranslationManager, EwApi (E 100039) and the backend. */
@RunWith(RobolectricTestRunner.class)
public class MiscTranslateTest {

    @Test
    public void translationComesFromTheBackend() throws Exception {
        Backend.start();
        try {
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");

            TranslationConfig config = new TranslationConfig();
            config.setText("hello");
            config.setToLanguage(SuperSDK.language.JAPANESE);
            // Holds whatever the callback delivers, which is read only after settling.
            AtomicReference<TranslationResult> result = new AtomicReference<>();
            SuperSDK.translate(host.main(), config, result::set);
            host.settle();
            assertTrue(Backend.requests().contains("E 100039"));
            // The exact text the local backend returns for this request, so its answer must reach
            // the caller unchanged.
            assertEquals("[4] hello", result.get().getText());

            // Without the backend, the answer is an empty text in the current language.
            Backend.stop();
            // Reset so the earlier success cannot satisfy the second checks; a callback that never
            // runs leaves null and fails with an exception.
            result.set(null);
            SuperSDK.translate(host.main(), config, result::set);
            host.settle();
            assertEquals("", result.get().getText());
            assertEquals(SuperSDK.getCurrentLanguage(host.main()), result.get().getToLanguage());
        } finally {
            // Also runs on the normal path, after the stop above.
            Backend.stop();
        }
    }
}
