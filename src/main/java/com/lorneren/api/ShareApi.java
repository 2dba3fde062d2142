/*
 * Turns the data object of a share response into a ShareInfo. The BaseApi hook parseData hands its
 * input straight to parseShare, so the mapping can be reused or overridden in one place. Logging
 * uses the TAG built once through LogUtils.makeLogTag.
 */
package com.lorneren.api;

import com.lorneren.bean.ShareInfo;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;

import org.json.JSONObject;

class ShareApi extends BaseApi {
    private static final String TAG = LogUtils.makeLogTag("ShareApi");

    public ShareApi(int operation) {
        super(operation);
    }

    @Override
    protected String getApiName() {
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

    /**
     * Each JSON key fills one setter, and two are renamed on the way: "type" fills eventType and
     * "shareplatform" fills platform. Any exception thrown by a JsonUtils read leaves through
     * parseData.
     */
    protected ShareInfo parseShare(JSONObject data) throws Exception {
        ShareInfo share = new ShareInfo();
        share.setEventType(JsonUtils.getInt(data, "type"));
        share.setPlatform(JsonUtils.getInt(data, "shareplatform"));
        share.setTag(JsonUtils.getString(data, "tag"));
        share.setTitle(JsonUtils.getString(data, "title"));
        share.setText(JsonUtils.getString(data, "text"));
        share.setImageUrl(JsonUtils.getString(data, "imageurl"));
        share.setShareUrl(JsonUtils.getString(data, "shareurl"));
        return share;
    }

}
