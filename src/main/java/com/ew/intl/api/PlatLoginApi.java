/*
 * Login request that reuses PlatUserApi's parsing of username and token, supplying only its log
 * tag and the /user/p/login path.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class PlatLoginApi extends PlatUserApi {

    private static final String TAG = LogUtils.makeLogTag("PlatLoginApi");

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDomainSuffix() {
        return "/user/p/login";
    }
}
