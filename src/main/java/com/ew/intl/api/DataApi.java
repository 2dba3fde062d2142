/*
 * Base for requests whose body is JSON and whose reply carries code, msg and a data string. It
 * fixes protocol 0 and the "plat" domain cache, turns request encryption and response decryption
 * off by default, and sets the content type to match. Its parseResponse replaces the base version:
 * success means code 0, the data field's text goes to parseDataString, and the result goes
 * straight to deliverResult, bypassing handleResult. parseData is final and returns null, so
 * subclasses implement parseDataString instead.
 */
package com.ew.intl.api;

import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.net.HttpResponse;
import com.ew.intl.util.net.RequestConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 请求体为 JSON 的请求基类
 */
abstract class DataApi<T> extends BaseApi<T> {

    public DataApi() {
        super(0);
    }

    //<editor-fold desc="参数">

    /**
     * 获取 POST body 参数
     */
    @Override
    protected String getBodyString() throws UnsupportedEncodingException {
        // Serialises bodyParams as JSON instead of a form string; null gives an empty body.
        return bodyParams == null ? "" : JsonUtil.mapToJsonStr(bodyParams);
    }

    /**
     * 域名缓存的 key
     */
    @Override
    protected String getCacheKey() {
        return "plat";
    }

    //</editor-fold>

    @Override
    protected RequestConfig customizeRequest(RequestConfig request) {
        // text/plain when the body is ciphertext, JSON with UTF-8 otherwise; with the defaults the
        // JSON type is used.
        if (isEncryptionEnabled()) {
            request.setContentType("text/plain");
        } else {
            request.setContentType("application/json;charset=UTF-8");
        }
        return request;
    }

    @Override
    protected void parseResponse(HttpResponse resp) {
        final ExError error = new ExError(ErrorCodes.ERROR_ACCOUNT_STATE, ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_ACCOUNT_STATE), tid, null);

        try {
            String rawResponse = resp.getResult();
            if (isResponseEncrypted()) {
                rawResponse = decrypt(rawResponse, getKey());
                if (StringUtils.isEmpty(rawResponse)) {
                    error.setCode(ErrorCodes.ERROR_JSON_PARSE_B);
                    error.setMsg(ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_JSON_PARSE_B));
                    handleError(error);
                    return;
                }
            }
            LogUtils.i(getTag(), getLogPrefix() + "dec data: " + rawResponse);

            ApiResponse<T> commonResp = new ApiResponse<>();
            JSONObject data = new JSONObject(rawResponse);

            // Reads code and msg instead of the base's status and errorMsg; failure details still
            // come from error, meta.tid and type.
            commonResp.setCode(JsonUtil.getInt(data, "code"));
            commonResp.setMsg(JsonUtil.getString(data, "msg"));

            PlatTid tid = new PlatTid();
            JSONObject meta = data.optJSONObject("meta");
            if(meta != null){
                tid.setTid(JsonUtil.getString(meta, "tid"));
            }

            commonResp.setTidInfo(tid);

            if (!isSuccess(commonResp)) {
                // 请求结果出现错误，通过回调回传错误
                error.setCode(JsonUtil.getInt(data, "error"));
                error.setMsg(commonResp.getMsg());
                error.setServerTid(commonResp.getServerTid());
                error.setAlertType(JsonUtil.getInt(data, "type", 0));
                handleError(error);
                return;
            }

            // 解析 data
            commonResp.setData(parseDataString(data.optString("data", "")));

            // 自定义响应结果
            ApiResponse<T> checkedResp = customizeResponse(commonResp);

            // A missing data field passes an empty string to parseDataString; success goes to
            // deliverResult directly, so subclass handleResult overrides are not called on this
            // path.
            if(isSuccess(checkedResp)){
                deliverResult(checkedResp.getData());
            }else {
                LogUtils.w(getTag(), getLogPrefix() + "check resp: " + checkedResp);
                error.setCode(commonResp.getCode());
                error.setMsg(commonResp.getMsg());
                error.setServerTid(commonResp.getServerTid());

                handleError(error);
            }
        } catch (Exception e) {
            // 解析数据错误
            LogUtils.w(getLogTag(), getLogPrefix() + "parseResponse: error: ", e);
            error.setCode(ErrorCodes.ERROR_JSON_PARSE_C);
            error.setMsg(ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_JSON_PARSE_C));

            handleError(error);
        }
    }

    @Override
    protected boolean isSuccess(ApiResponse<?> response){
        // These replies use 0 for success, unlike the base's 200.
        return response.getCode() == 0;
    }

    /**
     * Receives the raw text of the data field, or an empty string when it is absent.
     */
    protected abstract T parseDataString(String dataString) throws Exception;

    @Override
    protected final T parseData(JSONObject dataJson) throws Exception{
        return null;
    }

    /**
     * 是否加密
     */
    @Override
    protected boolean isEncryptionEnabled() {
        // Off, so encryptQuery and encryptBody return their input unchanged.
        return false;
    }

    /**
     * 是否需要解密
     */
    @Override
    protected boolean isResponseEncrypted(){
        return false;
    }


}
