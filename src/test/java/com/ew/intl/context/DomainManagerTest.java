/*
 * Each test writes a domain config record with Analytics.putString under DomainConfig_V2, or
 * writes none, and then rebuilds DomainManager through urlsOf to read one id's URLs. Together they
 * fix that version 1 selects the flat domain list and any other version the group named by the
 * global data's biz center, that a saved record replaces the shipped asset as a whole, and which
 * URL the shipped asset gives for every id.
 */
package com.ew.intl.context;

import static org.junit.Assert.*;

import com.ew.intl.ETestSupport;
import com.ew.intl.bean.DomainConfig;
import com.ew.intl.bean.DomainInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.util.Analytics;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which domain config the E layer's DomainManager takes (record or asset) and how it reads it. */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    /** One body holding both shapes: the flat V1 "domain" list and the grouped V2 "domains". */
    private static final String BOTH_SHAPES = "\"domain\":[{\"id\":\"init\",\"url\":[\"http://flat\"]}],"
            + "\"domains\":{\"jp\":[{\"id\":\"init\",\"url\":[\"http://grouped\"]}]}}";

    private GlobalData data;

    @Before
    public void setUp() throws Exception {
        data = ETestSupport.setUp("2001", "ewchannelkey2001");
    }

    @After
    public void tearDown() throws Exception {
        ETestSupport.tearDown();
    }

    private static List<String> urlsOf(String id) throws Exception {
        // Resetting first means every lookup builds a new DomainManager and so sees the record
        // written just before it.
        ETestSupport.resetDomainManager();
        DomainInfo info = DomainManager.getInstance().getDomainInfo(id);
        return info == null ? null : info.getUrls();
    }

    @Test
    public void versionOneReadsTheFlatListAnyOtherTheGroups() throws Exception {
        data.setBizCenter("jp");
        Analytics.putString("DomainConfig_V2", "{\"version\":1," + BOTH_SHAPES);
        assertEquals(List.of("http://flat"), urlsOf("init"));
        Analytics.putString("DomainConfig_V2", "{\"version\":2," + BOTH_SHAPES);
        assertEquals(List.of("http://grouped"), urlsOf("init"));
    }

    @Test
    public void versionTwoTakesTheGroupOfTheGlobalDataBizCenter() throws Exception {
        data.setBizCenter("kr");
        Analytics.putString("DomainConfig_V2", "{\"version\":2,\"domains\":{"
                + "\"jp\":[{\"id\":\"init\",\"url\":[\"http://jp\"]}],"
                + "\"kr\":[{\"id\":\"init\",\"url\":[\"http://kr\"]}]}}");
        assertEquals(List.of("http://kr"), urlsOf("init"));
    }

    @Test
    public void theSavedRecordIsPreferredOverTheShippedAsset() throws Exception {
        Analytics.putString("DomainConfig_V2", "{\"version\":1,\"domain\":[{\"id\":\"pay\",\"url\":[\"http://record\"]}]}");
        assertEquals(List.of("http://record"), urlsOf("pay"));
        // The record replaces the asset as a whole: an id that only the asset names is not found.
        assertNull(urlsOf("init"));
    }

    @Test
    public void theShippedAssetNamesTheBackendStandInForEveryId() throws Exception {
        for (String id : new String[]{DomainConfig.KEY_INIT, DomainConfig.KEY_LOGIN, DomainConfig.KEY_PAY,
                DomainConfig.KEY_PLAT, DomainConfig.KEY_LOG, DomainConfig.KEY_GET_IP, DomainConfig.KEY_DO_PING,
                DomainConfig.KEY_AREA}) {
            // The id is the assertion message, so a failure names the key whose URL differs.
            assertEquals(id, List.of("http://127.0.0.1:18080"), urlsOf(id));
        }
    }
}
