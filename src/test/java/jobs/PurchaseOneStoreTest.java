package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import backend.Backend;
import com.gaa.sdk.iap.PurchaseClient;
import host.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay through the ONE store (meta-data EW_ENABLE_ONE_STORE_IAP): OneStoreActivity, 100005, then 100038 when paid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOneStoreTest {

    /** Sets a manifest meta-data switch, as the app's manifest would hold it, before the SDK starts. */
    static void setMetaData(String key, boolean value) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putBoolean(key, value);
        // EwApp's start has already read the settings once: they are read again on next use.
        java.lang.reflect.Field f = com.ew.intl.context.SdkConfigs.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void payThroughOneStore() throws Exception {
        setMetaData("EW_ENABLE_ONE_STORE_IAP", true);
        Backend.start();
        try {
            Host.stockStores();
            Host host = Host.start();
            host.run("setUnityGameObjectName Game");
            host.run("init");
            host.run("login");
            host.run("tap ew_dialog_btn_3");
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-1"));
            assertEquals("com.ew.intl.onestore.OneStoreActivity", host.front().getClass().getName());
            host.run("tap ew_dialog_right_btn");
            assertTrue(host.lastMessage("onCallbackPayFailed").contains("Payment canceled"));

            PurchaseClient.setNextPurchasePaid();
            host.run("pay " + String.format(PurchasePayTest.ORDER, "cp-2"));
            host.run("tap ew_dialog_right_btn");
            JSONObject paid = new JSONObject(host.lastMessage("onCallbackPayFinished"));
            assertEquals("cp-2", paid.getString("cpOrder"));
            assertEquals("p1", paid.getString("productId"));
            assertTrue(Backend.requests().contains("E 100038"));
        } finally {
            Backend.stop();
        }
    }
}
