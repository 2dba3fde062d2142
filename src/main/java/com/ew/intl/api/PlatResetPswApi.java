/*
 * Sends the password-change request to /user/p/change-pwd and reports success without any payload,
 * since its result type is Void. The setter, parameter and execute overrides only forward to
 * DataApi, so building and sending the request are entirely inherited. Unlike PlatInitApi, it
 * stores nothing when the result is delivered.
 */
package com.ew.intl.api;

import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtils;

import java.util.Map;
import java.util.concurrent.Executor;

public class PlatResetPswApi extends DataApi<Void> {

    private static final String TAG = LogUtils.makeLogTag("PlatResetPswApi");

    @Override
    public BaseApi<Void> setCallback(Callback callback) {
        return super.setCallback(callback);
    }

    @Override
    public BaseApi<Void> setBackgroundExecutor(Executor backgroundExecutor) {
        return super.setBackgroundExecutor(backgroundExecutor);
    }

    @Override
    public void addParam(String key, Object value) {
        super.addParam(key, value);
    }

    @Override
    public void addParam(String key, Object value, boolean encrypt) {
        super.addParam(key, value, encrypt);
    }

    @Override
    public void addParams(Map param) {
        super.addParams(param);
    }

    @Override
    public void addParams(Map param, boolean encrypt) {
        super.addParams(param, encrypt);
    }

    @Override
    public BaseApi<Void> setUiExecutor(Executor uiExecutor) {
        return super.setUiExecutor(uiExecutor);
    }

    @Override
    public void addBodyParam(String key, Object value) {
        super.addBodyParam(key, value);
    }

    @Override
    public void addBodyParam(String key, Object value, boolean encrypt) {
        super.addBodyParam(key, value, encrypt);
    }

    @Override
    public void addBodyParams(Map param) {
        super.addBodyParams(param);
    }

    @Override
    public void addBodyParams(Map param, boolean encrypt) {
        super.addBodyParams(param, encrypt);
    }

    /**
     * Whatever data the server returns is discarded; parseEmptyResponse turns any string into
     * null, which is the only value a Void result can hold.
     */
    @Override
    protected Void parseDataString(String dataString)
            throws Exception {
        return parseEmptyResponse(dataString);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDomainSuffix() {
        return "/user/p/change-pwd";
    }

    /**
     * Returns null for every input and never reads dataString, so a malformed payload cannot fail
     * this step.
     */
    protected Void parseEmptyResponse(String dataString)
            throws Exception {
        return null;
    }
}
