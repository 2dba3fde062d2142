package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.WPData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Loads WPData (titles, tip, two image URLs and two links) from the response's nested "data"
 * object. customizeResponse rejects a parsed result with an empty czUrl by setting code -3014 and
 * its localised message. A result that passes has its images prefetched with Picasso before
 * BaseApi handles it.
 */
class WpApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("WPApi");

    public WpApi(int mode) {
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
    protected void handleResult(Object data) {
        onWpDataLoaded((WPData) data);
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseWpData(data);
    }

    protected void onWpDataLoaded(WPData d) {
        preloadImages(d);
        super.handleResult(d);
    }

    protected WPData parseWpData(JSONObject data) throws Exception {
        WPData wpData = new WPData();
        JSONObject wpObject = data.optJSONObject("data");
        // A missing "data" object leaves every field unset but still returns a WPData, not null.
        if (wpObject != null) {
            wpData.setTitle(JsonUtil.getString(wpObject, "title"));
            wpData.setTipTitle(JsonUtil.getString(wpObject, "tipTitle"));
            wpData.setTip(JsonUtil.getString(wpObject, "tip"));
            wpData.setFirstImgUrl(JsonUtil.getString(wpObject, "firstImgUrl"));
            wpData.setSecondImgUrl(JsonUtil.getString(wpObject, "secondImgUrl"));
            wpData.setCzUrl(JsonUtil.getString(wpObject, "czUrl"));
            wpData.setCallbackUrl(JsonUtil.getString(wpObject, "callbackUrl"));
        }
        return wpData;
    }

    @Override
    protected ApiResponse customizeResponse(ApiResponse response) {
        // Only non-null data is checked, and the cast assumes parseData produced a WPData.
        if (response.getData() != null) {
            // 跳转的H5链接不能为空, 否则就当数据异常
            if (TextUtils.isEmpty(((WPData) response.getData()).getCzUrl())) {
                response.setCode(-3014);
                response.setMsg(ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3014));
                // Returns early without calling super.customizeResponse, so the base customisation
                // is skipped for this error.
                return response;
            }
        }
        return super.customizeResponse(response);
    }

    /**
     * Picasso's fetch() downloads each non-empty image URL into its cache without a display
     * target. Null data and empty URLs are skipped.
     */
    private void preloadImages(WPData data) {
        if (data == null) {
            return;
        }
        if (StringUtils.isNotEmpty(data.getFirstImgUrl())) {
            Picasso.with(SdkUtils.getContext()).load(data.getFirstImgUrl()).fetch();
        }
        if (StringUtils.isNotEmpty(data.getSecondImgUrl())) {
            Picasso.with(SdkUtils.getContext()).load(data.getSecondImgUrl()).fetch();
        }
    }

}
