/*
 * Base for request beans that carry a version, a sub-version code and name, and a boolean flag,
 * and that turn themselves into JSON through the abstract toJson. toJsonString wraps that call,
 * and parseList turns a domain array into a map keyed by id.
 */
package com.lorneren.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorneren.util.CollectionUtils;

public abstract class BaseRequest {

    public static final String KEY_VERSION = "version";

    public static final String INIT_ACTION = "init";

    public static final String LOGIN_ACTION = "login";

    public static final String PAY_ACTION = "pay";

    public static final String GET_IP_ACTION = "get_ip";

    public static final String DO_PING_ACTION = "do_ping";

    public static final String AREA_ACTION = "area";

    public static final String LOG_ACTION = "log";

    public static final String GLOBAL_ACTION = "global";

    protected static final String SUB_VERSION_KEY = "subVersion";

    protected static final String CDN_KEY = "cdn";

    protected boolean flag = false;

    protected final int version;

    protected final int subVersionCode;

    protected final String subVersionName;

    public BaseRequest(int version, int subVersion, String subName) {
        this.version = version;
        this.subVersionCode = subVersion;
        this.subVersionName = subName;
    }

    /**
     * Uses a LinkedHashMap so entries keep their array order; a later entry with an id already
     * seen replaces the value but keeps the first slot. optJSONObject gives null for elements that
     * are not objects, and any entry for which DomainInfo.fromJson returns null is skipped. When
     * CollectionUtils.isNotEmptyArray rejects the array, the result is an empty map, never null.
     */
    protected static Map<String, DomainInfo> parseList(JSONArray data) {
        Map<String, DomainInfo> result = new LinkedHashMap<String, DomainInfo>();

        if (CollectionUtils.isNotEmptyArray(data)) {
            for (int i = 0; i < data.length(); i++) {
                DomainInfo info = DomainInfo.fromJson(data.optJSONObject(i));
                if (info != null) {
                    result.put(info.getId(), info);
                }
            }
        }

        return result;
    }

    public int getVersion() {
        return version;
    }

    public int getSubVersionCode() {
        return subVersionCode;
    }

    public String getSubVersionName() {
        return subVersionName;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Returns this so the flag can be set inline while a request is built.
     */
    public BaseRequest setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public abstract JSONObject toJson();

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean needsRetry() {
        return false;
    }

    /**
     * A null from toJson becomes an empty string, so this method never returns null.
     */
    public String toJsonString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }

}
