/*
 * Holds the domain configuration used to resolve host entries for a business center, keeping it in
 * memory as a V1 or V2 config parsed from JSON. At construction the config comes from the cached
 * record when that parses, otherwise from a bundled local file. refreshConfig later downloads a
 * newer copy on a background thread, caches it and, when asked, swaps it in. Server data for the
 * global business center is read lazily from a saved record or fetched by requestInitServerData,
 * and getBizCenter and findDomainInfo both branch on config.needsRetry(), which the code treats as
 * marking a V1 config.
 */
package com.lorneren.core;

import android.text.TextUtils;

import com.lorneren.api.ResponseCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.common.Constants;
import com.lorneren.common.DataManager;
import com.lorneren.bean.BaseRequest;
import com.lorneren.bean.DomainConfigV1;
import com.lorneren.bean.DomainConfigV2;
import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.ServerData;
import com.lorneren.net.Downloader;
import com.lorneren.open.Callback;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.FileUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainManager {

    private static final String TAG = LogUtils.makeLogTag("DomainManager");

    /**
     * Host-to-int map filled by putDomain; a ConcurrentHashMap, so threads can read and write it
     * without extra locking, and cleared whenever a refreshed config replaces the current one.
     */
    private final Map<String, Integer> domainCache = new ConcurrentHashMap<>();
    private BaseRequest config;
    private ServerData serverData;

    private boolean refreshing;

    /**
     * volatile pairs with the double-checked locking in getInstance so another thread never sees a
     * partly constructed instance.
     */
    private static volatile DomainManager instance;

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


    public void putDomain(String str, int i) {
        domainCache.put(str, i);
    }

    private void clearDomains() {
        domainCache.clear();
    }

    /**
     * A host never put yields 0 rather than null.
     */
    public int getDomain(String str) {
        Integer num = domainCache.get(str);
        return num == null ? 0 : num;
    }

    public String getBizCenter() {
        // A V1 config has no business-center dimension, so no center is reported for it.
        if (config.needsRetry()) {
            return "";
        }
        // For the global center the actual center comes from server data, so it stays empty until
        // that data is saved or fetched.
        if (isGlobalBizCenter()) {
            ServerData sd = getServerData();
            return (sd == null) ? "" : sd.getBizCenter();
        }
        return SDKConfigs.getInstance().getBizCenter();
    }

    public DomainInfo getDomainInfo(String host) {
        return findDomainInfo(getBizCenter(), host);
    }

    public DomainInfo findDomainInfo(String bizCenter, String host) {
        // Same split as getBizCenter: a V1 config is looked up by host alone, a V2 config by
        // center and host.
        if (config.needsRetry()) {
            return ((DomainConfigV1) config).getDomain(host);
        }
        return ((DomainConfigV2) config).getDomain(bizCenter, host);
    }

    private BaseRequest loadConfig() {
        // A cached record takes precedence; only when parsing it yields null is the bundled file,
        // chosen by debug mode, used and flagged.
        BaseRequest tmp = loadRecordConfig();

        if (tmp != null) {
            LogUtils.w(TAG, "Config from record: " + tmp);
            return tmp;
        }

        tmp = loadLocalConfig();
        tmp.setFlag(true);
        LogUtils.w(TAG, "Config from local: " + tmp);
        return tmp;
    }

    private BaseRequest loadLocalConfig() {
        final BaseRequest tmp = parseConfig(FileUtils.readLocalFile(SdkUtils.getContext(), isDebug() ? Constants.Paths.DEV_CONF_PATH : Constants.Paths.CONF_PATH));
        LogUtils.d(TAG, "LocalConfig: " + tmp);
        return tmp;
    }

    private BaseRequest loadRecordConfig() {
        final BaseRequest tmp = parseConfig(CacheUtils.getString(isDebug() ?
                "DomainConfigDev_V2" : "DomainConfig_V2"));
        LogUtils.d(TAG, "RecordConfig: " + tmp);
        return tmp;
    }

    /**
     * isInit decides whether a downloaded config replaces the in-memory one right away; without it
     * the download is only cached and takes effect the next time loadConfig runs.
     */
    public void refreshConfig(final boolean isInit) {
        LogUtils.d(TAG, "refreshConfig: refreshCache: " + isInit);
        // Drops overlapping calls: a call made while a download is still running returns without
        // doing anything.
        if (refreshing) {
            return;
        }
        refreshing = true;
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BaseRequest local = loadLocalConfig();
                // cdn
                File dir = new File(SdkUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "supersdk");
                LogUtils.d(TAG, "CDN url: " + local.getSubVersionName() + ", parentDir: " + dir.getAbsolutePath());

                long requestTime = System.currentTimeMillis();
                // The download URL is the local config's subVersionName, so the bundled file, not
                // the cached record, decides where fresh config comes from.
                File file = Downloader.download(local.getSubVersionName(), dir.getAbsolutePath());
                long costTime = System.currentTimeMillis() - requestTime;
                LogUtils.d(TAG, "download from CDN cost: " + costTime + "ms, file: " + file);

                if (file == null) {
                    LogUtils.w(TAG, "download from CDN fail");
                } else {
                    StringBuilder sb = FileUtils.readFile(file.getAbsolutePath(), "UTF-8");
                    LogUtils.d(TAG, "download from CDN success: " + sb);

                    final BaseRequest tmp = parseConfig(sb.toString());
                    if (tmp != null) {
                        saveConfig(tmp);
                        if (isInit) {
                            // Domains are cleared before reloading so entries put under the old
                            // config don't outlive it; loadConfig then reads back the record just
                            // saved.
                            clearDomains();
                            config = loadConfig();
                        }
                    }
                }
                refreshing = false;
            }
        });

    }

    /**
     * Only a version of exactly 1 selects V1; anything else, including a missing field read as -1,
     * is parsed as V2.
     */
    private static BaseRequest parseConfig(String str) {
        final int version = JsonUtils.getInt(str, "version", -1);

        return version == 1 ?
                DomainConfigV1.fromJsonString(str) :
                DomainConfigV2.fromJsonString(str);
    }

    private void saveConfig(BaseRequest config) {
        if (config == null) {
            return;
        }
        CacheUtils.putString(isDebug() ? "DomainConfigDev_V2" : "DomainConfig_V2", config.toJsonString());
    }

    public void clearRecordConfig() {
        CacheUtils.remove(isDebug() ? "DomainConfigDev_V2" : "DomainConfig_V2");
    }

    private boolean isDebug() {
        return DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isDebug();
    }

    private DomainManager setServerData(ServerData serverData) {
        this.serverData = serverData;
        return this;
    }

    public ServerData getServerData() {
        // Loads the saved server data on first use and caches it; while the record is null the
        // field stays null, so the lookup repeats on each call.
        return serverData == null ? (serverData = SdkUtils.getServerData()) : serverData;
    }

    public String getCpAreaId() {
        ServerData sd = getServerData();
        return (sd == null) ? "" : sd.getCpAreaId();
    }

    public String getGameAreaId() {
        ServerData sd = getServerData();
        return (sd == null) ? "" : sd.getGameAreaId();
    }

    private boolean isGlobalBizCenter() {
        // Lowercasing makes the match case-insensitive, so "Global" and "GLOBAL" both select the
        // global center.
        final String bizCenter = SDKConfigs.getInstance().getBizCenter().toLowerCase();
        return !TextUtils.isEmpty(bizCenter) && TextUtils.equals("global", bizCenter);
    }

    public void requestInitServerData(final Callback<ServerData> callback) {
        LogUtils.d(TAG, "requestInitServerData: callback: " + callback);

        // Server data is needed only for a global center with a V2 config; every other case
        // succeeds at once with null.
        if (isGlobalBizCenter() && (config == null || !config.needsRetry())) {
            final ServerData sd = SdkUtils.getServerData();
            // A saved record is reused only when both its business center and game area id are
            // non-empty; otherwise the servers are queried again.
            if (sd != null && !StringUtils.hasEmpty(sd.getBizCenter(), sd.getGameAreaId())) {    // sd必须包含必要的数据
                LogUtils.d(TAG, "requestInitServerData read from record: " + sd);
                setServerData(sd);
                if (callback != null) {
                    callback.onSuccess(sd);
                }
            } else {
                LogUtils.d(TAG, "requestInitServerData V2 config: " + config);
                SdkApi.queryServers(SdkUtils.getContext(), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleServerData((ServerData) o);
                    }

                    public void handleServerData(ServerData serverData) {
                        // The fetched data is saved before the callback fires, so a later call can
                        // reuse it instead of querying.
                        SdkUtils.setServerData(serverData);
                        setServerData(serverData);
                        if (callback != null) {
                            callback.onSuccess(serverData);
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        if (callback != null) {
                            callback.onFail(error);
                        }
                    }
                });
            }
        } else {
            LogUtils.d(TAG, "requestInitServerData spec area or V1 config");
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

}
