/*
 * Sends one API request as a POST built from sorted query and body parameter maps, encrypting them
 * with getKey and decrypting the reply, while rotating through the domains DomainManager lists for
 * getApiName. execute runs prepareRequest and doRequest on the work executor. doRequest checks
 * preconditions and the network, then doRequestServer tries domains from index 0:
 * onServerRequestFail steps to the next domain and parseResponse turns the body into an ApiResult.
 * Every failure path ends in notifyFailure, which either sleeps and re-enters doRequest or posts
 * the error to the callback executor; the domain that succeeded is recorded so it is tried first
 * next time.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.BuildConfig;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.common.DataManager;
import com.lorneren.bean.DomainInfo;
import com.lorneren.net.Downloader;
import com.lorneren.net.HttpRequest;
import com.lorneren.net.HttpResponse;
import com.lorneren.net.RequestMethod;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.JsonUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.executor.ExecutorPools;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * API基类,封装API请求
 */
abstract class BaseApi<T> {

  /**
   * Sent in the "prot" header and shown at the start of every log prefix.
   */
  protected final int protocolVersion;

  /** 多本地域名 */
  protected final DomainInfo domainList;

  /**
   * Default executors; the setters below ignore null, so these fields never become null.
   */
  protected Executor workExecutor = ExecutorPools.getWorkExecutor();
  protected Executor callbackExecutor = ExecutorPools.getCallbackExecutor();

  /**
   * TreeMap iterates in ascending key order, so parameters are encoded sorted by key; the map is
   * created on the first put.
   */
  protected TreeMap<String, Object> queryParams;

  protected TreeMap<String, Object> bodyParams;
  protected ResponseCallback<T> callback;
  /**
   * Incremented by each doRequest call and compared with getMaxRetry in notifyFailure; nothing
   * here resets it.
   */
  protected int retryCount = 0;
  /**
   * Random 8-character id sent with the request, shown in log prefixes and attached to
   * response-parsing errors.
   */
  protected String traceId;

  protected HttpRequest httpRequest;
  protected Context mCtx;

  /**
   * Calls the overridable getApiName, getDomainList and getLogTag before any subclass constructor
   * body runs, so these overrides must not depend on subclass instance fields.
   */
  public BaseApi(int protocolVersion) {
    mCtx = SdkUtils.getContext();
    this.protocolVersion = protocolVersion;
    traceId = StringUtils.randomString(8);
    // 获取该接口的域名列表
    domainList = new DomainInfo(getDomainList());
    // 根据本地缓存的上次请求成功的域名下标,对域名列表重新排序
    sortDomains();
  }



  protected DomainInfo getDomainList() {
    DomainInfo domainInfo = DomainManager.getInstance().getDomainInfo(getApiName());
    // Falls back to an empty DomainInfo so that domainList is always built; getDomainAt then
    // yields an empty domain.
    return domainInfo == null ? new DomainInfo("", null) : domainInfo;
  }

  protected abstract String getApiName();

  public void putQueryParam(String key, Object value) {
    putQueryParam(key, value, true);
  }

  public void putQueryParam(String key, Object value, boolean overwrite) {
    // Empty keys are dropped silently; the map is created on first use, and overwrite is handed to
    // CollectionUtils.put.
    if (StringUtils.isEmpty(key)) {
      return;
    }
    if (queryParams == null) {
      queryParams = new TreeMap<String, Object>();
    }
    CollectionUtils.put(queryParams, key, value, overwrite);
  }

  public void putQueryParams(Map<String, Object> map) {
    putQueryParams(map, true);
  }

  public void putQueryParams(Map<String, Object> map, boolean overwrite) {
    // A null or empty map changes nothing and leaves queryParams null if it was null.
    if (map == null || map.isEmpty()) {
      return;
    }
    if (queryParams == null) {
      queryParams = new TreeMap<String, Object>();
    }
    CollectionUtils.putAll(map, queryParams, overwrite);
  }

  public void putBodyParam(String key, Object value) {
    putBodyParam(key, value, true);
  }

  public void putBodyParam(String key, Object value, boolean overwrite) {
    if (StringUtils.isEmpty(key)) {
      return;
    }
    if (bodyParams == null) {
      bodyParams = new TreeMap<String, Object>();
    }
    CollectionUtils.put(bodyParams, key, value, overwrite);
  }

  public void putBodyParams(Map<String, Object> map) {
    putBodyParams(map, true);
  }

  public void putBodyParams(Map<String, Object> map, boolean overwrite) {
    if (map == null || map.isEmpty()) {
      return;
    }
    if (bodyParams == null) {
      bodyParams = new TreeMap<String, Object>();
    }
    CollectionUtils.putAll(map, bodyParams, overwrite);
  }

  public BaseApi<T> setCallback(ResponseCallback<T> callback) {
    this.callback = callback;
    return this;
  }

  public BaseApi<T> setWorkExecutor(Executor workExecutor) {
    if (workExecutor != null) {
      this.workExecutor = workExecutor;
    }
    return this;
  }

  public BaseApi<T> setCallbackExecutor(Executor callbackExecutor) {
    if (callbackExecutor != null) {
      this.callbackExecutor = callbackExecutor;
    }
    return this;
  }

  public void execute() {
    workExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            // prepareRequest reports its own failures and then leaves httpRequest null, which
            // skips doRequest here.
            prepareRequest();
            if (httpRequest != null) {
              doRequest();
            }
          }
        });
  }

  protected void doRequest() {
    // Counts this attempt before any check is made, so a failed pre-check also uses up an attempt.
    ++retryCount;
    LogUtils.d(
        getTag(),
        getLogPrefix()
            + "requestInner: "
            + "第 "
            + retryCount
            + " 次请求");
    // 1、请求前检查
    ErrorInfo errorInfo = preCheckError();
    // A non-null result from preCheckError ends the attempt through notifyFailure, which may still
    // schedule a retry.
    if (errorInfo != null) {
      notifyFailure(errorInfo);
      return;
    }
    // 2、检查网络
    if (!isNetworkAvailable()) {
      failWithCode(ErrorCodes.NETWORK_UNAVAILABLE);
      return;
    }
    // 3、准备请求数据
    if (httpRequest == null) {
      prepareRequest();
      if (httpRequest == null) {
        return;
      }
    }
    LogUtils.d(getTag(), getLogPrefix() + "RequestConfig: " + httpRequest);
    // 4、从第一个域名开始请求
    doRequestServer(0);
  }


  /**
   * 多域名轮询请求
   *
   * @param currentApiIndex 当前请求的域名的下标
   */
  protected void doRequestServer(final int currentApiIndex) {
    LogUtils.d(
        getLogTag(),
        getLogPrefix()
            + "doRequestServer: "
            + "domainIndex: "
            + currentApiIndex);
    // Any exception thrown by Downloader.request is mapped by buildErrorFromException and handled
    // like a failed domain.
    HttpResponse resp = null;
    try {
      LogUtils.i(getLogTag(), getLogPrefix() + "doRequestServer: url: " + httpRequest.getUrl());
      // 发送HTTP请求,并接收响应
      resp = Downloader.request(httpRequest);
    } catch (Exception e) {
      LogUtils.w(getTag(), getLogPrefix() + "doRequestServer: Exception: " + e);
      onServerRequestFail(buildErrorFromException(e), currentApiIndex);
      return;
    }
    // 5、解析响应结果
    if (resp == null) {
      ErrorInfo errorInfo = buildError(ErrorCodes.ERROR_NULL_RESPONSE);
      onServerRequestFail(errorInfo, currentApiIndex);
      return;
    }
    LogUtils.d(getTag(), getLogPrefix() + "resp: " + resp);
    // 6、判断响应码：非200按请求失败处理
    if (resp.getResponseCode() != 200) {
      ErrorInfo errorInfo =
          new ErrorInfo(
              ErrorCodes.ERROR_HTTP_STATUS,
              ErrorCodes.getFormattedErrorMessage(mCtx,
                  ErrorCodes.ERROR_HTTP_STATUS, resp.getResponseCode()));
      onServerRequestFail(errorInfo, currentApiIndex);
      return;
    }
    // 7.1、判断响应结果是否为空
    if (StringUtils.isEmpty(resp.getResult())) {
      ErrorInfo errorInfo = buildError(ErrorCodes.ERROR_EMPTY_BODY);
      onServerRequestFail(errorInfo, currentApiIndex);
      return;
    }
    // 8、记录请求成功的域名下标,请求成功时记录
    saveDomainIndex(currentApiIndex);
    // 7.2、解析响应数据(会对数据进行解密)
    parseResponse(resp);
  }

  /**
   * Timeouts and unknown hosts get their own codes, and every other exception becomes
   * ERROR_REQUEST_EXCEPTION; all three codes send the request on to the next domain.
   */
  protected ErrorInfo buildErrorFromException(Exception e) {
    if (e instanceof SocketTimeoutException) {
      return new ErrorInfo(ErrorCodes.TIME_OUT, ErrorCodes.getErrorMessage(mCtx,
              ErrorCodes.TIME_OUT));
    }
    if (e instanceof UnknownHostException) {
      return new ErrorInfo(ErrorCodes.ERROR_UNKNOWN_HOST, ErrorCodes.getErrorMessage(mCtx,
              ErrorCodes.ERROR_UNKNOWN_HOST));
    }
    return new ErrorInfo(ErrorCodes.ERROR_REQUEST_EXCEPTION, ErrorCodes.getErrorMessage(mCtx,
            ErrorCodes.ERROR_REQUEST_EXCEPTION));
  }

  /**
   * Only codes listed in isNonRetryableError move on to another domain; any other code goes
   * straight to notifyFailure. Example: with three domains and a timeout at index 2, nextApiIndex
   * is 3, past the last index 2, so the domain records are cleared and the error is reported.
   */
  protected void onServerRequestFail(ErrorInfo errorInfo, int currentApiIndex) {
    LogUtils.w(getLogTag(),
        getLogPrefix() + "onServerRequestFail: "
            + "error: " + errorInfo
            + ", domainIndex: " + currentApiIndex);
    if (!isNonRetryableError(errorInfo.getErrorCode())) {
      notifyFailure(errorInfo);
      return;
    }
    // 递增一个下标,继续请求下一个域名
    final int nextApiIndex = currentApiIndex + 1;
    // 没有下一个域名了,全部都请求失败了
    if (nextApiIndex > domainList.getUrls().size() - 1) {
      LogUtils.w(getLogTag(), getLogPrefix() + "all domains fail: clear record");
      DomainManager.getInstance().clearRecordConfig();
      // isRetryDisabled returns false by default, so the domain config is refreshed only when a
      // subclass returns true.
      if (isRetryDisabled()) {
        DomainManager.getInstance().refreshConfig(true);
      }
      notifyFailure(errorInfo);
    } else {
      // 有下一个域名,请求下一个
      final String nextApi = getDomain(nextApiIndex);
      LogUtils.w(getLogTag(), getLogPrefix() + "try next domain: " + nextApi);
      // Points the shared request at the next domain, request suffix included, before recursing.
      httpRequest.setUrl(nextApi);
      // 4、从下一个域名开始请求
      doRequestServer(nextApiIndex);
    }
  }

  /** 请求前的处理，返回非null中断请求 */
  protected ErrorInfo preCheckError() {
    return null;
  }

  protected boolean shouldEncryptQuery() {
    return true;
  }

  /** 是否对响应结果进行解密 */
  protected boolean shouldDecryptResponse() {
    return true;
  }

  /** 下标越小优先级越高 */
  protected void sortDomains() {
    // Moves the domain at the stored index to the front and keeps the others in order; for
    // example, [a, b, c] with stored index 2 becomes [c, a, b]. An index of 0 or below leaves the
    // list as it is.
    LogUtils.d(getLogTag(), getLogPrefix() + "before sort: " + domainList);
    final int domainIndex = DomainManager.getInstance().getDomain(getApiName());
    if (domainIndex > 0) {
      final String domain = domainList.getUrls().remove(domainIndex);
      domainList.getUrls().add(0, domain);
    }
    LogUtils.d(getLogTag(), getLogPrefix() + "after sort: " + domainList);
  }

  /** 记录请求成功的域名记录 */
  protected void saveDomainIndex(int currentApiIndex) {
    LogUtils.d(
        getLogTag(),
        getLogPrefix() + "saveDomainIndex: currentApiIndex: " + currentApiIndex);
    // ★ 重要机制: 找到当前域名在列表中的真正下标,而不是传入的currentApiIndex
    final String currentApiDomain = getDomainAt(currentApiIndex);
    // Because sortDomains reorders domainList, the position that was tried is translated back
    // through the domain string. For example, success at index 0 in [c, a, b] gives c, which
    // findDomainIndex finds at 2 if getDomainList returns [a, b, c].
    final int cacheIndex = findDomainIndex(currentApiDomain);
    LogUtils.d(getLogTag(), getLogPrefix() + "saveDomainIndex: cacheIndex: " + cacheIndex);
    DomainManager.getInstance().putDomain(getApiName(), cacheIndex);
  }

  /**
   * Compares raw urls without the request suffix, matching what getDomainAt returns; an empty
   * domain, an empty list or no match each give 0.
   */
  private int findDomainIndex(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return 0;
    }
    final DomainInfo domainInfo = getDomainList();
    if (domainInfo == null || CollectionUtils.isEmpty(domainInfo.getUrls())) {
      return 0;
    }
    for (int i = 0; i < domainInfo.getUrls().size(); i++) {
      if (TextUtils.equals(domainInfo.getUrls().get(i), domain)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Encodes and then encrypts the query, then does the same for the body. It stops with its own
   * error code at the first step that throws or turns non-empty input into empty output; otherwise
   * it builds the request for domain 0 and passes it through customizeRequest.
   */
  private void prepareRequest() {

    String encodedQueryParams;
    try {
      encodedQueryParams = StringUtils.trimToEmpty(encodeQueryParams());
    } catch (Exception e) {
      failWithCode(ErrorCodes.ERROR_QUERY_ENCODE);
      return;
    }
    // An empty map encoding to an empty string is accepted; only non-empty params that encode to
    // nothing are an error.
    if (queryParams != null && !queryParams.isEmpty() && StringUtils.isEmpty(encodedQueryParams)) {
      failWithCode(ErrorCodes.ERROR_QUERY_ENCODE);
      return;
    }

    String encryptedQueryParams;
    try {
      encryptedQueryParams = encryptQuery(encodedQueryParams);
    } catch (Exception e) {
      failWithCode(ErrorCodes.ERROR_QUERY_ENCRYPT);
      return;
    }
    if (!StringUtils.isEmpty(encodedQueryParams) && StringUtils.isEmpty(encryptedQueryParams)) {
      failWithCode(ErrorCodes.ERROR_QUERY_ENCRYPT_EMPTY);
      return;
    }

    String encodedBodyParams;
    try {
      encodedBodyParams = StringUtils.trimToEmpty(encodeBodyParams());
    } catch (Exception e) {
      failWithCode(ErrorCodes.ERROR_BODY_ENCODE);
      return;
    }
    if (bodyParams != null && !bodyParams.isEmpty() && StringUtils.isEmpty(encodedBodyParams)) {
      failWithCode(ErrorCodes.ERROR_BODY_ENCODE);
      return;
    }

    String encryptedBodyParams;
    try {
      encryptedBodyParams = encryptBody(encodedBodyParams);
    } catch (Exception e) {
      failWithCode(ErrorCodes.ERROR_BODY_ENCRYPT);
      return;
    }
    if (!StringUtils.isEmpty(encodedBodyParams) && StringUtils.isEmpty(encryptedBodyParams)) {
      failWithCode(ErrorCodes.ERROR_BODY_ENCRYPT_EMPTY);
      return;
    }

    // Index 0 is the domain that sortDomains placed first.
    final String domain = getDomain(0);
    httpRequest =
        customizeRequest(
            buildHttpRequest(domain, encryptedQueryParams, encryptedBodyParams));
  }

  /**
   * Starts from a generic ERROR_RESPONSE carrying traceId and overwrites its code and message on
   * each failure path. Any exception, including one thrown by parseData, customizeResult or
   * notifySuccess, is reported as ERROR_JSON_PARSE.
   */
  protected void parseResponse(HttpResponse resp) {
    ErrorInfo errorInfo =
            new ErrorInfo(ErrorCodes.ERROR_RESPONSE, ErrorCodes.getErrorMessage(mCtx,
                    ErrorCodes.ERROR_RESPONSE), traceId, null);
    try {
      String body = resp.getResult();
      if (shouldDecryptResponse()) {
        body = decrypt(body, getKey());
        // decrypt returns an empty string when it throws, so an empty result here means decryption
        // failed.
        if (StringUtils.isEmpty(body)) {
          errorInfo.setErrorCode(ErrorCodes.ERROR_DECRYPT);
          errorInfo.setErrorMsg(ErrorCodes.getErrorMessage(mCtx,
                  ErrorCodes.ERROR_DECRYPT));
          notifyFailure(errorInfo);
          return;
        }
      }
      LogUtils.i(getTag(), getLogPrefix() + "decrypt data: " + body);

      // parseData later receives a fresh JSONObject of the whole body, so subclasses read their
      // fields from the top level.
      ApiResult<T> apiResult = new ApiResult<T>();
      final JSONObject outJson = new JSONObject(body);
      // The envelope uses "status" and "errorMsg"; meta.tid is optional and stays unset when meta
      // is missing.
      apiResult.setCode(JsonUtils.getInt(outJson, "status"));
      apiResult.setMsg(JsonUtils.getString(outJson, "errorMsg"));
      final TransactionInfo meta = new TransactionInfo();
      final JSONObject metaJson = outJson.optJSONObject("meta");
      if (metaJson != null) {
          meta.setTid(JsonUtils.getString(metaJson, "tid"));
      }
      apiResult.setMeta(meta);
      // 请求失败,直接提取error信息并回调
      if (!isSuccess(apiResult)) {
        // The reported code is taken from the separate "error" field, not from "status", and
        // "type" defaults to 0.
        errorInfo.setErrorCode(JsonUtils.getInt(outJson, "error"));
        errorInfo.setErrorMsg(apiResult.getMsg());
        errorInfo.setServerTid(apiResult.getServerTid());
        errorInfo.setAlertType(JsonUtils.getInt(outJson, "type", 0));
        notifyFailure(errorInfo);
        return;
      }

      // 请求成功,解析并回调数据
      apiResult.setData(parseData(new JSONObject(body)));
      // 请求成功,执行自定义处理
      ApiResult<T> finalApiResult = customizeResult(apiResult);
      if(isSuccess(apiResult)) {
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

  protected abstract T parseData(JSONObject dataJson) throws Exception;

  /** 请求是否成功 */
  protected boolean isSuccess(ApiResult<?> apiResult) {
    // The default success rule matches ApiResult.isSuccess (status 200); JsonApi overrides it.
    return apiResult.getCode() == 200;
  }

  /**
   * Always a POST. The headers carry the language, protocol version, app id and SDK code, and the
   * url is the domain including getRequestSuffix.
   */
  private HttpRequest buildHttpRequest(
      String domain, String encryptedQueryParams, String encryptedBodyParams) {
    HttpRequest request = new HttpRequest();
    request.setUrl(domain);
    request.setEncryptedQuery(encryptedQueryParams);
    request.setEncryptedBody(encryptedBodyParams);
    request.setMethod(RequestMethod.POST);
    request.setTraceId(traceId);
    request.addHeader("Accept-Language", getLanguage());
    request.addHeader("prot", String.valueOf(protocolVersion));
    request.addHeader("aid", DataManager.getInstance().getGlobalData().getAppId());
    request.addHeader("sver", String.valueOf(BuildConfig.SDK_CODE));
    return request;
  }


  /**
   * Returns the bare language code except for Chinese in China: zh with country CN gives "zh-CN",
   * while zh with TW gives "zh".
   */
  private String getLanguage() {
    Locale locale = LanguageUtils.getDefaultLocale(SdkUtils.getContext());
    String language = StringUtils.nullToEmpty(locale.getLanguage());
    if (TextUtils.equals("zh", language.toLowerCase())
        && locale.getCountry().equalsIgnoreCase("cn")) {
      language = "zh-CN";
    }
    return language;
  }

  /** 组装Query参数,排序 */
  protected String encodeQueryParams() throws Exception {
    // queryParams may still be null here, unlike in encodeBodyParams, which maps null to an empty
    // string.
    return Downloader.buildQueryString(queryParams, false, true);
  }

  /**
   * Returns the query unchanged when encryption is off. Otherwise it prefixes the ciphertext with
   * "enc=", and an empty ciphertext yields an empty query rather than a bare "enc=".
   */
  protected String encryptQuery(String sortedQuery) {
    if (!shouldEncryptQuery()) {
      return sortedQuery;
    }
    LogUtils.i(getTag(), getLogPrefix() + "Query Params Before: " + sortedQuery);
    String encryptedQuery = encrypt(sortedQuery, getKey());
    if (StringUtils.isEmpty(encryptedQuery)) {
      encryptedQuery = "";
    } else {
      encryptedQuery = "enc=" + encryptedQuery;
    }
    LogUtils.i(getTag(), getLogPrefix() + "Query Params After: " + encryptedQuery);
    return encryptedQuery;
  }

  protected String encodeBodyParams() throws UnsupportedEncodingException {
    return bodyParams == null ? "" : Downloader.buildQueryString(bodyParams, true, false);
  }

  protected String encryptBody(String sortedBody) {
    // Body encryption is switched by shouldEncryptQuery as well, since there is no separate body
    // flag; a null ciphertext becomes an empty string.
    if (!shouldEncryptQuery()) {
      return sortedBody;
    }
    LogUtils.i(getTag(), getLogPrefix() + "Body Params Before: " + sortedBody);
    final String encryptedBody = StringUtils.nullToEmpty(encrypt(sortedBody, getKey()));
    LogUtils.i(getTag(), getLogPrefix() + "Body Params After: " + encryptedBody);
    return encryptedBody;
  }

  /**
   * Posts onSuccess to the callback executor; with a null callback the result is only logged.
   */
  protected void notifySuccess(final T result) {
    LogUtils.i(getTag(), getLogPrefix() + "请求成功: result: " + result);
    callbackExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onSuccess(result);
            }
          }
        });
  }

  protected void failWithCode(int errorCode) {
    notifyFailure(buildError(errorCode));
  }

  private ErrorInfo buildError(int errorCode) {
    return new ErrorInfo(errorCode, ErrorCodes.getErrorMessage(mCtx, errorCode));
  }

  /**
   * Retries only when needRetry holds and fewer than getMaxRetry attempts have been made. With the
   * default maximum of 1, the first failure is final; with ActivationApi's 3, failures on attempts
   * 1 and 2 retry after 2 seconds and attempt 3 is reported.
   */
  protected void notifyFailure(final ErrorInfo errorInfo) {
    final boolean needRetry = needRetry(errorInfo);
    if (needRetry && retryCount < getMaxRetry()) {
      LogUtils.e(
          getTag(),
          getLogPrefix() + "第%d次请求失败, %d秒后重试, code=%d, msg=%s, tid=%s",
          retryCount,
          getRetryDelaySeconds(),
          errorInfo.getErrorCode(),
          errorInfo.getErrorMsg(),
          errorInfo.getServerTid());
      retryAfterDelay(httpRequest);
    } else {
      LogUtils.e(
          getTag(),
          getLogPrefix() + "第%d次请求失败, 不再重试, code=%d, msg=%s, tid=%s",
          retryCount,
          errorInfo.getErrorCode(),
          errorInfo.getErrorMsg(),
          errorInfo.getServerTid());
      callbackExecutor.execute(
          new Runnable() {
            @Override
            public void run() {
              if (callback != null) {
                callback.onFailure(errorInfo);
              }
            }
          });
    }
  }

  /**
   * Sleeps for getRetryDelaySeconds seconds through ThreadUtils.sleep, then starts a new attempt
   * through doRequest on that same thread.
   */
  protected void retryAfterDelay(HttpRequest config) {
    ThreadUtils.sleep(getRetryDelaySeconds() * 1000);
    doRequest();
  }
  protected int getRetryDelaySeconds() {
    return 2;
  }

  protected int getMaxRetry() {
    return 1;
  }

  /**
   * Returns the domain url plus the subclass suffix, as used for the request url.
   */
  protected String getDomain(int domainIndex) {
    return getDomainAt(domainIndex) + getRequestSuffix();
  }

  protected String getRequestSuffix() {
    return "";
  }

  /**
   * Clamps an index past the end to the last domain; an empty list turns the index into -1, which
   * returns an empty string.
   */
  protected String getDomainAt(int domainIndex) {
    if (domainIndex > domainList.getUrls().size() - 1) {
      domainIndex = domainList.getUrls().size() - 1;
    }
    if (domainIndex < 0) {
      return "";
    }
    return domainList.getUrls().get(domainIndex);
  }

  /**
   * Returns the key saved by ActivationApi.notifySuccess; ActivationApi overrides this method
   * because it runs before that key exists.
   */
  protected String getKey() {
    return DataManager.getInstance().getGlobalData(mCtx).getKeyInfo().getKey();
  }

  /**
   * Empty input is not encrypted. Encryption exceptions are logged and turned into an empty
   * string, which prepareRequest reports as an encrypt-empty error.
   */
  protected String encrypt(String params, String key) {
    if (StringUtils.isEmpty(params)) {
      return "";
    }
    try {
      return CryptoUtils.encrypt(params, key);
    } catch (Exception e) {
      LogUtils.w(getTag(), getLogPrefix() + "enc error: ", e);
    }
    return "";
  }

  /**
   * Returns the source unchanged when decryption is off; on failure it logs and returns an empty
   * string.
   */
  protected String decrypt(String src, String key) {
    if (!shouldDecryptResponse()) {
      return src;
    }
    try {
      return CryptoUtils.decrypt(src, key);
    } catch (Exception e) {
      LogUtils.w(getTag(), getLogPrefix() + "dec error: src=" + src, e);
    }
    return "";
  }

  protected boolean isRetryDisabled() {
    return false;
  }

  protected boolean isDomainEnabled() {
    return SdkUtils.showTestModeWarning(getLogTag());
  }

  /**
   * A retry requires a server-side error according to ErrorCodes.isServerError whose code is not
   * one of the domain-switching codes.
   */
  protected boolean needRetry(ErrorInfo errorInfo) {
    LogUtils.d(getTag(), "needRetry: error: " + errorInfo);
    return ErrorCodes.isServerError(errorInfo) && !isNonRetryableError(errorInfo.getErrorCode());
  }

  protected boolean isNetworkAvailable() {
    return NetworkUtils.isNetworkAvailable(mCtx);
  }

  /**
   * For example, protocol 2 with traceId abc12345 gives "tid[abc12345], 2: ".
   */
  protected String getLogPrefix() {
    final String prefix = protocolVersion + ": ";
    if (StringUtils.isEmpty(traceId)) {
      return prefix;
    }
    return "tid[" + traceId + "], " + prefix;
  }


  protected abstract String getLogTag();

  protected String getTag() {
    return getLogTag();
  }

  /**
   * These transport-level codes make onServerRequestFail try the next domain and make needRetry
   * return false.
   */
  protected boolean isNonRetryableError(int errorCode) {
    switch (errorCode) {
      case ErrorCodes.ERROR_EMPTY_BODY:
      case ErrorCodes.TIME_OUT:
      case ErrorCodes.ERROR_UNKNOWN_HOST:
      case ErrorCodes.ERROR_HTTP_STATUS:
      case ErrorCodes.ERROR_REQUEST_EXCEPTION:
        return true;
      default:
        return false;
    }
  }

  /** 对请求配置进行定制化处理,比如设置Content-Type,默认是表单提交 */
  protected HttpRequest customizeRequest(HttpRequest httpRequest) {
    return httpRequest;
  }

  /** 对请求结果进行二次加工,或是附加自定义检查 */
  protected ApiResult<T> customizeResult(ApiResult<T> apiResult) {
    return apiResult;
  }
}
