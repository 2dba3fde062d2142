/*
 * Registration request: parsing of username and token comes from PlatUserApi, and this class adds
 * only a log tag and the /user/p/register path.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class PlatRegisterApi extends PlatUserApi {

    private static final String TAG = LogUtils.makeLogTag("PlatRegisterApi");

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDomainSuffix() {
        return "/user/p/register";
    }
}
