/*
 * Holds the versioned domain configuration used by both layouts: a version, a sub-version, a CDN
 * address and a local flag. Each subclass builds its own JSON in toJson, and toJsonString turns a
 * failed build into an empty string. parseDomainMap is the shared step that turns a JSON array of
 * domain objects into an ordered map keyed by domain ID. V1 uses it for its single list and V2 for
 * each group. isV1Format lets callers tell the two layouts apart without a type check.
 */
package com.ew.intl.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ew.intl.util.CollectionUtils;

/**
 * 域名配置
 */

public abstract class DomainConfig {
    /**
     * 版本
     */
    public static final String KEY_VERSION = "version";
    /**
     * init 网络域名
     */
    public static final String KEY_INIT = "init";
    /**
     * login 网络域名
     */
    public static final String KEY_LOGIN = "login";
    /**
     * pay 网络域名
     */
    public static final String KEY_PAY = "pay";
    /**
     * plat 网络域名
     */
    public static final String KEY_PLAT = "plat";
    /**
     * get_ip 网络域名
     */
    public static final String KEY_GET_IP = "get_ip";
    /**
     * do_ping 网络域名
     */
    public static final String KEY_DO_PING = "do_ping";
    /**
     * area 接口 网络域名
     */
    public static final String KEY_AREA = "area";
    /**
     * log 接口 网络域名
     */
    public static final String KEY_LOG = "log";

    /**
     * Protected keys that the subclasses' toJson and fromJson read and write alongside
     * KEY_VERSION.
     */
    protected static final String KEY_SUB_VERSION = "subVersion";
    protected static final String KEY_CDN = "cdn";

    /**
     * 版本号
     */
    protected final int version;
    /**
     * 子版本号
     */
    protected final int subVersion;
    /**
     * CDN
     */
    protected final String cdnUrl;
    /**
     * 是否本地生成的配置
     */
    protected boolean localConfig = false;

    public DomainConfig(int version, int subVersion, String cdnUrl) {
        this.version = version;
        this.subVersion = subVersion;
        this.cdnUrl = cdnUrl;
    }

    public int getVersion() {
        return version;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public boolean isLocalConfig() {
        return localConfig;
    }

    /**
     * Returns this, so the flag can be set in the same expression that builds the config. Neither
     * subclass's toJson writes this flag.
     */
    public DomainConfig setLocalConfig(boolean localConfig) {
        this.localConfig = localConfig;
        return this;
    }

    /**
     * Returns an empty string, not null, when toJson fails and yields null.
     */
    public String toJsonString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }

    /**
     * Reads each element as a DomainInfo and keys it by its domain ID, in array order. An element
     * that is not an object reaches DomainInfo.fromJson as null and is skipped. A repeated ID
     * replaces the earlier value but keeps the earlier position: for example, ids a, b, a give the
     * order a, b, holding the second a's URLs.
     */
    protected static Map<String, DomainInfo> parseDomainMap(JSONArray array) {
        Map<String, DomainInfo> result = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmptyArray(array)) {
            for (int index = 0; index < array.length(); index++) {
                DomainInfo domain = DomainInfo.fromJson(array.optJSONObject(index));
                if (domain != null) {
                    result.put(domain.getDomainId(), domain);
                }
            }
        }
        return result;
    }

    public boolean isV1Format() {
        return false;
    }

    public abstract JSONObject toJson();
}
