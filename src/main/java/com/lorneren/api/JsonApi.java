/*
 * Adapts BaseApi to plain JSON exchanges: the body is the parameter map serialized as JSON,
 * neither query nor body is encrypted, and the response is not decrypted. Its parseResponse reads
 * "code" and "msg" instead of "status" and "errorMsg", treats code 0 as success, and hands the
 * "data" field as a string to parseDataString. Domain rotation, retries and callbacks are
 * inherited unchanged, and the protocol version is fixed at 0.
 */
package com.lorneren.api;

import com.lorneren.net.HttpRequest;
import com.lorneren.net.HttpResponse;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Json格式的请求API,不需要加密请求参数
 *
 * <p>注意此类请求数据时,请求头Content-Type=application/json,以json字符串的形式提交请求数据
 *
 */
abstract class JsonApi<T> extends BaseApi<T> {

  public JsonApi() {
    // Protocol version 0 goes into the "prot" header and the "0: " log prefix.
    super(0);
  }

  @Override
  protected boolean shouldEncryptQuery() {
    return false;
  }

  @Override
  protected boolean shouldDecryptResponse() {
    return false;
  }

  @Override
  protected String encodeBodyParams() throws UnsupportedEncodingException {
    return bodyParams == null ? "" : JsonUtils.mapToJsonStr(bodyParams);
  }

  @Override
  protected HttpRequest customizeRequest(HttpRequest httpRequest) {
    // While shouldEncryptQuery returns false this sets application/json; a subclass that turns
    // encryption on gets text/plain.
    httpRequest.setContentType(
        shouldEncryptQuery() ? "text/plain" : "application/json;charset=UTF-8");
    return httpRequest;
  }

  @Override
  protected void parseResponse(HttpResponse resp) {
    ErrorInfo errorInfo =
            new ErrorInfo(ErrorCodes.ERROR_RESPONSE, ErrorCodes.getErrorMessage(mCtx,
                    ErrorCodes.ERROR_RESPONSE), traceId, null);
    try {
      String body = resp.getResult();
      // Skipped unless a subclass enables decryption, in which case an empty result means
      // decryption failed.
      if (shouldDecryptResponse()) {
        body = decrypt(body, getKey());
        if (StringUtils.isEmpty(body)) {
          errorInfo.setErrorCode(ErrorCodes.ERROR_DECRYPT);
          errorInfo.setErrorMsg(ErrorCodes.getErrorMessage(mCtx,
                  ErrorCodes.ERROR_DECRYPT));
          notifyFailure(errorInfo);
          return;
        }
      }
      LogUtils.i(getTag(), getLogPrefix() + "dec data: " + body);

      ApiResult<T> apiResult = new ApiResult<T>();
      final JSONObject outJson = new JSONObject(body);
      apiResult.setCode(JsonUtils.getInt(outJson, "code"));
      apiResult.setMsg(JsonUtils.getString(outJson, "msg"));
      final TransactionInfo meta = new TransactionInfo();
      final JSONObject metaJson = outJson.optJSONObject("meta");
      if (metaJson != null) {
        meta.setTid(JsonUtils.getString(metaJson, "tid"));
      }
      apiResult.setMeta(meta);
      // 请求失败,直接提取error信息并回调
      if (!isSuccess(apiResult)) {
        // The error code comes from the separate "error" field, not from "code", and "type"
        // defaults to 0.
        errorInfo.setErrorCode(JsonUtils.getInt(outJson, "error"));
        errorInfo.setErrorMsg(apiResult.getMsg());
        errorInfo.setServerTid(apiResult.getServerTid());
        errorInfo.setAlertType(JsonUtils.getInt(outJson, "type", 0));
        notifyFailure(errorInfo);
        return;
      }

      // 请求成功,解析并回调数据
      apiResult.setData(parseDataString(outJson.optString("data", "")));
      // 请求成功,执行自定义检查(添加额外错误校验项)
      ApiResult<T> finalApiResult = customizeResult(apiResult);
      // customizeResult can turn a success into a failure by returning a non-zero code; the error
      // built below takes its code and message from apiResult.
      if(isSuccess(finalApiResult)) {
        notifySuccess(finalApiResult.getData());
      }else {
          LogUtils.w(getTag(), getLogPrefix() + "check resp: " + finalApiResult);
          errorInfo.setErrorCode(apiResult.getCode());
          errorInfo.setErrorMsg(apiResult.getMsg());
          errorInfo.setServerTid(apiResult.getServerTid());
          notifyFailure(errorInfo);
      }
    } catch (Exception e) {
      LogUtils.w(getLogTag(), getLogPrefix() + "parseResponse: error: ", e);
      errorInfo.setErrorCode(ErrorCodes.ERROR_JSON_PARSE);
      errorInfo.setErrorMsg(ErrorCodes.getErrorMessage(mCtx,
              ErrorCodes.ERROR_JSON_PARSE));
      notifyFailure(errorInfo);
    }
  }

  @Override
  protected boolean isSuccess(ApiResult<?> apiResult) {
    // The JSON envelope signals success with code 0, not with the HTTP-style 200 that BaseApi
    // uses.
    return apiResult.getCode() == 0;
  }

  @Override
  protected abstract String getApiName();

  protected abstract T parseDataString(String data) throws Exception;

  @Override
  protected final T parseData(JSONObject dataJson) throws Exception {
    return null;
  }
}
