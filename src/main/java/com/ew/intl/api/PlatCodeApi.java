/*
 * Picks the endpoint path from the apiType given at construction and ignores the response body,
 * whose parse always yields null.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

/**
 * Sends a register or change-password verification code.
 */
public class PlatCodeApi extends DataApi {
    private static final String TAG = LogUtils.makeLogTag("PlatCodeApi");
    private final int apiType;

    public PlatCodeApi(int apiType) {
        this.apiType = apiType;
    }

    @Override
    protected String getDomainSuffix() {
        // 0 selects the register-code path; any other value, not only 1, selects the
        // change-password path.
        return (apiType == 0) ? "/user/p/send-register-code" : "/user/p/send-change-pwd-code";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseDataString(String jsonData) throws Exception {
        return parseVoidResponse(jsonData);
    }

    protected Void parseVoidResponse(String jsonData) throws Exception {
        return null;
    }

}
