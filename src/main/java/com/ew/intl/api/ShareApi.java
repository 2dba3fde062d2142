/*
 * Share request over BaseApi that maps the response's url, icon, title and downloadurl fields onto
 * a ShareData. It uses the "login" cache key and keeps BaseApi's default retry count and result
 * handling.
 */
package com.ew.intl.api;

import com.ew.intl.bean.ShareData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

class ShareApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("ShareApi");

    public ShareApi(int mode) {
        super(mode);
    }

    @Override
    protected String getCacheKey() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseShare(data);
    }

    protected ShareData parseShare(JSONObject data) throws Exception {
        ShareData shareData = new ShareData();
        // JSON keys differ from the setter names: "icon" feeds iconUrl and "downloadurl" feeds
        // downloadUrl.
        shareData.setUrl(JsonUtil.getString(data, "url"));
        shareData.setIconUrl(JsonUtil.getString(data, "icon"));
        shareData.setTitle(JsonUtil.getString(data, "title"));
        shareData.setDownloadUrl(JsonUtil.getString(data, "downloadurl"));
        return shareData;
    }

}
