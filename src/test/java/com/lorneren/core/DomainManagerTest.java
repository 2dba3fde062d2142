/*
 * Checks which domain configuration DomainManager loads and how it reads it. A stored record under
 * DomainConfig_V2 is preferred over the bundled asset at CONF_PATH. Debug mode switches to
 * DomainConfigDev_V2 and a debug asset. Version 1 reads the flat "domain" list, and any other
 * version reads the "domains" group chosen by the biz center. Each lookup resets the singletons
 * first, so the newly stored record is read fresh.
 */
package com.lorneren.core;

import static org.junit.Assert.*;

import com.lorneren.LTestSupport;
import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.GlobalData;
import com.lorneren.common.Constants;
import com.lorneren.util.CacheUtils;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which domain config DomainManager takes (record or asset, debug or not) and how it reads it. */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    /**
     * The URLs a lookup of "init" returns when no record is stored and the asset is used.
     */
    private static final List<String> ASSET_URLS = List.of("http://127.0.0.1:18080");
    /** One body holding both shapes: the flat V1 "domain" list and the grouped V2 "domains". */
    private static final String BOTH_SHAPES = "\"domain\":[{\"id\":\"init\",\"url\":[\"http://flat\"]}],"
            + "\"domains\":{\"jp\":[{\"id\":\"init\",\"url\":[\"http://grouped\"]}]}}";

    private GlobalData data;
    /**
     * Saved so tearDown can restore the static path, because one test points it elsewhere.
     */
    private final String confPath = Constants.Paths.CONF_PATH;

    @Before
    public void setUp() throws Exception {
        data = LTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Constants.Paths.CONF_PATH = confPath;
        LTestSupport.tearDown();
    }

    private static List<String> urlsOf(String id) throws Exception {
        // Without this reset, DomainManager would keep the configuration it loaded first and
        // ignore the newly stored record.
        LTestSupport.resetSingletons();
        DomainInfo info = DomainManager.getInstance().getDomainInfo(id);
        // Null means the id was not found in the loaded configuration.
        return info == null ? null : info.getUrls();
    }

    private static String v1(String url) {
        return "{\"version\":1,\"domain\":[{\"id\":\"init\",\"url\":[\"" + url + "\"]}]}";
    }

    @Test
    public void versionOneReadsTheFlatListAnyOtherTheGroups() throws Exception {
        LTestSupport.setBizCenter("jp");
        // The same body holds both shapes, so only the version number decides which one is read.
        CacheUtils.putString("DomainConfig_V2", "{\"version\":1," + BOTH_SHAPES);
        assertEquals(List.of("http://flat"), urlsOf("init"));
        CacheUtils.putString("DomainConfig_V2", "{\"version\":2," + BOTH_SHAPES);
        // With version 2 the "jp" group is read, because that is the biz center set above.
        assertEquals(List.of("http://grouped"), urlsOf("init"));
    }

    @Test
    public void versionTwoTakesTheGroupOfTheBizCenterSetting() throws Exception {
        LTestSupport.setBizCenter("kr");
        CacheUtils.putString("DomainConfig_V2", "{\"version\":2,\"domains\":{"
                + "\"jp\":[{\"id\":\"init\",\"url\":[\"http://jp\"]}],"
                + "\"kr\":[{\"id\":\"init\",\"url\":[\"http://kr\"]}]}}");
        // Both groups define "init", and only the "kr" one matches the setting.
        assertEquals(List.of("http://kr"), urlsOf("init"));
    }

    @Test
    public void theRecordIsPreferredOverTheAsset() throws Exception {
        // Nothing is stored yet, so the asset's URLs come back.
        assertEquals(ASSET_URLS, urlsOf("init"));
        CacheUtils.putString("DomainConfig_V2", v1("http://record"));
        assertEquals(List.of("http://record"), urlsOf("init"));
    }

    @Test
    public void debugTakesTheDebugAssetAndRecord() throws Exception {
        // A JSON asset without domains stands in for the normal asset, so the two can be told apart.
        Constants.Paths.CONF_PATH = "iyagames/base_conf";
        // Null here proves the non-debug asset is read from CONF_PATH.
        assertNull(urlsOf("init"));
        data.setDebug(true);
        // Debug reads neither the normal record nor the normal asset.
        CacheUtils.putString("DomainConfig_V2", v1("http://record"));
        // These URLs come from the debug asset, since CONF_PATH now names an asset without
        // domains.
        assertEquals(ASSET_URLS, urlsOf("init"));
        CacheUtils.putString("DomainConfigDev_V2", v1("http://dev-record"));
        // A stored dev record takes precedence over the debug asset, just as the normal record
        // does outside debug.
        assertEquals(List.of("http://dev-record"), urlsOf("init"));
    }
}
