/*
 * Each test starts with fresh L and E state, with the E app id and sign key taken from Backend,
 * then starts Backend; tearDown undoes these steps in reverse order. Requests go through the SDK's
 * own API classes and are awaited with the support classes' call helpers, which pump the main
 * looper until a callback fires. Backend.requests reports the layer and code of each request
 * received, so the tests also check that exactly one request reached it.
 */
package backend;

import static org.junit.Assert.*;

import android.content.Context;
import com.ew.intl.ETestSupport;
import com.ew.intl.api.EwApi;
import com.ew.intl.bean.InitData;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.lorneren.LTestSupport;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.InnerInitData;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One E and one L request through the client code, encrypted, to the backend stand-in on the port of the shipped
 * domain configs, and back; and one request that the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LTestSupport.setUp();
        ETestSupport.setUp(Backend.E_APP_ID, Backend.E_SIGN_KEY);
        Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        Backend.stop();
        ETestSupport.tearDown();
        LTestSupport.tearDown();
    }

    @Test
    public void eInitComesBackWithTheSecretOfLaterRequests() throws Exception {
        // The cast is needed because call returns Object: the result on success or an ExError on
        // failure, in which case this cast would throw.
        InitData init = (InitData) ETestSupport.call((Callback<InitData> cb) -> EwApi.init(app, cb));
        assertEquals(Backend.E_SECRET, init.getContent());
        assertEquals(Backend.E_SECRET, DataManager.getInstance().getGlobalData(app).getSecretKey().getContent());
        assertEquals(List.of("E 100002"), Backend.requests());
    }

    @Test
    public void lInitComesBackWithTheEAppOfTheChannel() throws Exception {
        InnerInitData init = (InnerInitData) LTestSupport.call(SdkApi::initSdk);
        assertEquals(Backend.E_APP_ID, init.getChannelAppId());
        assertEquals(Backend.E_SIGN_KEY, init.getChannelAppKey());
        assertEquals(List.of("L 200002"), Backend.requests());
    }

    @Test
    public void anAppTheStandInDoesNotKnowIsRefused() throws Exception {
        // Changing the app id after set-up makes the next init carry an id Backend does not know;
        // the asserted code and text are what Backend answers for such an id.
        DataManager.getInstance().getGlobalData(app).setAppId("2999");
        ExError error = (ExError) ETestSupport.call((Callback<InitData> cb) -> EwApi.init(app, cb));
        assertEquals(10003, error.getCode());
        assertEquals("unknown app 2999", error.getMsg());
    }
}
