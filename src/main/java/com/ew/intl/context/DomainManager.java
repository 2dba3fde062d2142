/*
 * Holds the SDK's domain configuration and a small cache of integers keyed by name, as a lazily
 * created singleton. The configuration comes from a record saved through Analytics if one parses,
 * otherwise from a bundled asset; debug builds use separate keys and assets. refreshConfig
 * downloads a newer config from the CDN url named in the bundled config and saves it as the
 * record. It swaps the new config into memory only when asked to clear the cache. getDomainInfo
 * resolves a name directly for the version 1 format, or together with the business center from
 * global data.
 */
package com.ew.intl.context;

import com.ew.intl.bean.DomainConfig;
import com.ew.intl.bean.DomainConfigV1;
import com.ew.intl.bean.DomainConfigV2;
import com.ew.intl.bean.DomainInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.data.GameConstants;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.FileUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.net.RequestUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainManager {

    private static final String TAG = Logger.makeLogTag("DomainManager");

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DomainManager instance;

    /**
     * A ConcurrentHashMap, since entries may be read and written from different threads; only a
     * refresh with clearCache set empties it.
     */
    private final Map<String, Integer> configCache = new ConcurrentHashMap<>();
    private DomainConfig config;

    /**
     * Stops a second download from starting while one is running; the background task resets it
     * when it finishes.
     */
    private boolean refreshing;

    private DomainManager() {
        config = loadConfig();
    }

    public static DomainManager getInstance() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    public void cacheDomain(String key, int value) {
        configCache.put(key, value);
    }

    private void clearCache() {
        configCache.clear();
    }

    public int getCachedDomain(String key) {
        Integer value = configCache.get(key);
        // A key that was never cached reads as 0.
        return value == null ? 0 : value;
    }

    private DomainConfig getConfig() {
        return config;
    }

    public DomainInfo getDomainInfo(String name) {
        if (getConfig().isV1Format()) {
            return ((DomainConfigV1) config).getDomain(name);
        }
        String bizCenter = DataManager.getInstance().getGlobalData().getBizCenter();
        // Version 2 configs are keyed by business center first, so the same name can map to
        // different domains per center.
        return ((DomainConfigV2) config).getDomainInfo(bizCenter, name);
    }

    private DomainConfig loadConfig() {
        // 本地缓存
        DomainConfig config = loadRecordConfig();
        if (config != null) {
            Logger.w(TAG, "Config from record: " + config);
            return config;
        }

        // 默认配置
        config = loadLocalConfig();
        // Reached only when no saved record parses; the flag marks the config as the bundled one.
        config.setLocalConfig(true);
        Logger.w(TAG, "Config from local: " + config);

        return config;
    }

    private DomainConfig loadLocalConfig() {
        DomainConfig config = parseConfig(FileUtils.readAsset(SdkUtils.getContext(), isDebug() ? GameConstants.PathConfig.DM_D_CONF_PATH : GameConstants.PathConfig.DM_CONF_PATH));
        Logger.d(TAG, "LocalConfig: " + config);
        return config;
    }

    private DomainConfig loadRecordConfig() {
        DomainConfig config = parseConfig(Analytics.getString(isDebug() ? "DomainConfigDev_V2" : "DomainConfig_V2"));
        Logger.d(TAG, "RecordConfig: " + config);
        return config;
    }

    public void refreshConfig(final boolean clearCache) {
        Logger.d(TAG, "refreshConfig: refreshCache: " + clearCache);
        if (refreshing) {
            return;
        }
        refreshing = true;
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DomainConfig config = loadLocalConfig();
                // The CDN address always comes from the bundled config, not from the saved record.
                final String url = config.getCdnUrl();

                final File parentDir = new File(SdkUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "acmestudio");
                Logger.d(TAG, "CDN url: " + url + ", parentDir: " + parentDir.getAbsolutePath());
                long time = System.currentTimeMillis();
                final File file = RequestUtil.downloadFile(url, parentDir.getAbsolutePath());
                time = System.currentTimeMillis() - time;
                Logger.d(TAG, "download from CDN cost: " + time + "ms, file: " + file);
                if (file == null) {
                    Logger.w(TAG, "download from CDN fail");
                } else {
                    final String result = FileUtils.readFile(file.getAbsolutePath(), "UTF-8").toString();
                    Logger.d(TAG, "download from CDN success: " + result);

                    final DomainConfig newConfig = parseConfig(result);
                    if (newConfig != null) {
                        // Saved even when clearCache is false; in that case the in-memory config
                        // stays as it was until loadConfig runs again.
                        saveRecord(newConfig);

                        // clear cache
                        if (clearCache) {
                            DomainManager.this.clearCache();
                            // loadConfig now finds the record just saved, so that record becomes
                            // the active config.
                            DomainManager.this.config = loadConfig();
                        }
                    }
                }

                refreshing = false;
            }
        });
    }

    private static DomainConfig parseConfig(String content) {
        // Only version 1 selects the V1 parser; any other value, including the -1 default when the
        // field is absent, goes to V2.
        int version = JsonUtil.optInt(content, "version", -1);
        if (version == 1) {
            return DomainConfigV1.fromJsonString(content);
        }
        return DomainConfigV2.fromJsonString(content);
    }

    private void saveRecord(final DomainConfig config) {
        if (config == null) {
            return;
        }
        Analytics.putString(isDebug() ? "DomainConfigDev_V2" : "DomainConfig_V2", config.toJsonString());
    }

    public void clearRecord() {
        // Without the record, the next loadConfig falls back to the bundled asset.
        Analytics.remove(isDebug() ? "DomainConfigDev_V2" : "DomainConfig_V2");
    }

    private boolean isDebug() {
        return DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isDebug();
    }

}
