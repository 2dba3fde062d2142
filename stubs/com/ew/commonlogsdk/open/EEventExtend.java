// Stand-in for the EEvent log SDK (com.ew.commonlogsdk, an in-house SDK not in this project): the
// attributes of an event.
package com.ew.commonlogsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class EEventExtend {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, long value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
