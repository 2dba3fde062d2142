/*
 * Ad request over BaseApi that shares the "login" cache key with the other request types here and
 * uses a max retry count of 2. parseAd always returns null, so BaseApi receives no parsed payload.
 */
package com.ew.intl.api;

import com.ew.intl.util.Logger;

import org.json.JSONObject;

class AdApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("AdApi");

    public AdApi(int mode) {
        super(mode);
    }

    @Override
    protected String getCacheKey() {
        return "login";
    }

    @Override
    protected int getMaxRetryCount() {
        return 2;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseAd(data);
    }

    protected Void parseAd(JSONObject data) throws Exception {
        return null;
    }

}
