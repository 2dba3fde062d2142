/*
 * Translation request over BaseApi with the "login" cache key. parseTranslation copies the
 * response's "text" field into a TranslationResult, and retries, delivery and errors are left to
 * BaseApi.
 */
package com.ew.intl.api;

import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

class TranslationApi extends BaseApi {

    private static final String TAG = Logger.makeLogTag("TranslationApi");

    public TranslationApi(int mode) {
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
        return parseTranslation(data);
    }

    protected TranslationResult parseTranslation(JSONObject data) throws Exception {
        TranslationResult translationResult = new TranslationResult();
        // Only the "text" key is read; any other response fields are ignored.
        translationResult.setText(JsonUtil.getString(data, "text"));
        return translationResult;
    }

}
