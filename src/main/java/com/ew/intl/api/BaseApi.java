/*
 * Builds, sends, retries and decodes one POST request to the SDK's servers, then reports the
 * outcome through a Callback. execute hands the work to a background executor. There,
 * prepareRequest turns the sorted params and bodyParams into encoded, optionally AES-encrypted
 * strings and a RequestConfig. sendRequest then validates, checks the network and calls
 * requestServer. requestServer works through the domain list, which starts with the domain that
 * last succeeded, and moves to the next domain only for errors that shouldTryNextDomain accepts. A
 * 200 reply is decrypted and parsed into an ApiResponse, and failures funnel into handleError,
 * which either sleeps and re-runs sendRequest or posts onError on the UI executor; results reach
 * onSuccess the same way.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.DomainInfo;
import com.ew.intl.context.DomainManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NetworkUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ThreadUtils;
import com.ew.intl.util.executor.AppExecutors;
import com.ew.intl.util.net.HttpResponse;
import com.ew.intl.util.net.RequestConfig;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.net.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * 网络请求基类
 */
abstract class BaseApi<T> {

    /**
     * Sent as the prot header and shown at the start of every log prefix.
     */
    protected final int protocol;    // 协议编号
    /**
     * Random 8-character value made per instance; it is set on the RequestConfig, used in the log
     * prefix and preset on the ExError built by parseResponse.
     */
    protected String tid;           // 事务 ID
    /**
     * Candidate base URLs in try order; reordered once by sortDomains in the constructor and read
     * by position through getDomain.
     */
    protected final DomainInfo domains;    // 域名列表

    /**
     * TreeMaps keep keys sorted, so the built query and body strings list parameters in key order;
     * both stay null until something is added.
     */
    protected TreeMap<String, Object> params;       // url 参数
    protected TreeMap<String, Object> bodyParams;   // POST body 参数
    /**
     * Built by prepareRequest and left unassigned when preparation fails, which execute and
     * sendRequest check before sending; onServerRequestFail rewrites its URL when switching
     * domains.
     */
    protected RequestConfig request;    // 请求参数和配置
    protected Callback<T> callback;                // 回调

    // 线程
    protected Executor backgroundExecutor = AppExecutors.background();
    /**
     * The background executor runs preparation, sending, retry sleeps and parsing; the UI executor
     * only runs the callback.
     */
    protected Executor uiExecutor = AppExecutors.uiThread();

    // 请求次数
    protected int requestCount = 0;

    /**
     * Taken once at construction and used for error messages, the network check, the key lookup
     * and user data.
     */
    protected Context mCtx = SdkUtils.getContext();

    public BaseApi(int protocol) {
        this.protocol = protocol;
        this.tid = StringUtils.randomString(8);

        // loadDomains never returns null, falling back to a DomainInfo built from empty values
        // when nothing is configured for getCacheKey.
        this.domains = new DomainInfo(loadDomains());
        // Must run after domains is assigned, since it reorders that list in place.
        sortDomains();
    }

    /**
     * 返回操作的域名列表
     */
    private DomainInfo loadDomains() {
        // 读取域名配置信息，返回域名列表
        DomainInfo domainInfo = DomainManager.getInstance().getDomainInfo(getCacheKey());

        if (domainInfo == null) {
            domainInfo = new DomainInfo("", null);
        }

        return domainInfo;
    }

    /**
     * 域名缓存的 key
     */
    protected abstract String getCacheKey();

    //<editor-fold desc="参数设置">

    public void addParam(String name, Object value) {
        addParam(name, value, true);
    }

    /**
     * Empty names are skipped, and the map is created only on first use so params stays null for
     * requests without query parameters; overwrite is passed to CollectionUtils.put unchanged.
     */
    public void addParam(String name, Object value, boolean overwrite) {
        if (StringUtils.isEmpty(name)) {
            return;
        }

        if (params == null) {
            params = new TreeMap<>();
        }

        CollectionUtils.put(params, name, value, overwrite);
    }

    public void addParams(Map<String, Object> params) {
        addParams(params, true);
    }

    /**
     * The argument shadows the field: entries are copied from params into this.params, and a null
     * or empty source leaves this.params untouched.
     */
    public void addParams(Map<String, Object> params, boolean overwrite) {
        if (params == null || params.isEmpty()) {
            return;
        }

        if (this.params == null) {
            this.params = new TreeMap<>();
        }

        CollectionUtils.putAll(params, this.params, overwrite);
    }

    public void addBodyParam(String name, Object value) {
        addBodyParam(name, value, true);
    }

    /**
     * Same rules as addParam, but for the POST body map read by getBodyString.
     */
    public void addBodyParam(String name, Object value, boolean overwrite) {
        if (StringUtils.isEmpty(name)) {
            return;
        }

        if (bodyParams == null) {
            bodyParams = new TreeMap<>();
        }

        CollectionUtils.put(bodyParams, name, value, overwrite);
    }

    public void addBodyParams(Map<String, Object> params) {
        addBodyParams(params, true);
    }

    /**
     * Copies into bodyParams; a null or empty source does not create the map.
     */
    public void addBodyParams(Map<String, Object> params, boolean overwrite) {
        if (params == null || params.isEmpty()) {
            return;
        }

        if (bodyParams == null) {
            bodyParams = new TreeMap<>();
        }

        CollectionUtils.putAll(params, bodyParams, overwrite);
    }

    //</editor-fold>

    public BaseApi<T> setCallback(Callback<T> callback) {
        // Returns this so calls can be chained before execute; with a null callback, deliverResult
        // and handleError post nothing to the caller.
        this.callback = callback;
        return this;
    }

    /**
     * Null executors are ignored, keeping the defaults.
     */
    public BaseApi<T> setBackgroundExecutor(Executor executor) {
        if (executor != null) {
            backgroundExecutor = executor;
        }

        return this;
    }

    public BaseApi<T> setUiExecutor(Executor executor) {
        if (executor != null) {
            uiExecutor = executor;
        }

        return this;
    }

    /**
     * 启动请求
     */
    public void execute() {
        // prepareRequest and the whole send, domain fallback, retry and parse chain run inside
        // this one task, so the sleep in retryDelayed blocks the thread running it.
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                prepareRequest();
                // A failed preparation has already reported its error through failWithCode, so
                // nothing is sent.
                if (request != null) {
                    sendRequest();
                }
            }
        });
    }

    /**
     * 发起请求
     */
    protected void sendRequest() {
        // Counts every attempt, including those started by retryDelayed, and handleError compares
        // it with getMaxRetryCount; with the defaults the first attempt makes it 1, and 1 < 1 is
        // false, so no retry happens.
        requestCount++;
        LogUtils.d(getTag(), getLogPrefix() + "requestInner: 第 " + requestCount + " 次请求");

        // 数据校验
        ExError error = validate();
        // validate runs on every attempt, and its error goes through handleError, so it follows
        // the same retry rules.
        if (error != null) {
            handleError(error);
            return;
        }

        // 网络检测
        if (!isNetworkAvailable()) {
            failWithCode(ErrorCodes.NETWORK_UNAVAILABLE);
            return;
        }

        // Reached when a retry follows a failed prepareRequest: preparation is attempted again,
        // and a second failure has already been reported by failWithCode.
        if (request == null) {
            prepareRequest();
            if (request == null) {
                return;
            }
        }

        LogUtils.d(getTag(), getLogPrefix() + "RequestConfig: " + request);

        // 请求第一个域名
        requestServer(0);
    }

    /**
     * 请求服务器
     */
    protected void requestServer(final int domainIndex) {
        // Tries one domain: domainIndex is its position in the sorted domains list, and request
        // already holds that domain's URL. Every failure path goes to onServerRequestFail, which
        // may call this method again with the next index, so the fallback is recursive.
        LogUtils.d(getLogTag(), getLogPrefix() + "doRequestServer: domainIndex: " + domainIndex);

        // 请求服务器
        HttpResponse resp;

        try {
            LogUtils.i(getLogTag(), getLogPrefix() + "doRequestServer: url: " + request.getUrl());
            // Exceptions are converted by toExError, and that code decides whether the next domain
            // is tried.
            resp = RequestUtil.sendRequest(request);
        } catch (Exception e) {
            // 网络请求出现异常
            LogUtils.w(getTag(), getLogPrefix() + "doRequestServer: Exception: " + e);
            onServerRequestFail(toExError(e), domainIndex);
            return;
        }

        if (resp == null) {
            // API 返回空值是不正常的
            onServerRequestFail(createError(ErrorCodes.ERROR_RECEIVE_NULL_DATA_B), domainIndex);
            return;
        }

        LogUtils.d(getTag(), getLogPrefix() + "resp: " + resp);

        // Any status other than 200 becomes ERROR_REQUEST_FAIL_WITH_MSG with the status formatted
        // into the message, so a 502 reply carries 502 in its text.
        if (resp.getResponseCode() != HttpURLConnection.HTTP_OK) {
            // HTTP 状态码非 200，检查状态码
            onServerRequestFail(new ExError(ErrorCodes.ERROR_REQUEST_FAIL_WITH_MSG, ErrorCodes.getFormattedMessage(mCtx, ErrorCodes.ERROR_REQUEST_FAIL_WITH_MSG, new Object[]{resp.getResponseCode()})), domainIndex);
            return;
        }

        // An empty body counts as a transport failure and goes through onServerRequestFail. Only
        // after this check is the domain recorded as working, and that happens before parsing, so
        // a reply that later fails to parse still updates the cached domain.
        if (StringUtils.isEmpty(resp.getResult())) {
            // HTTP 结果为空
            onServerRequestFail(createError(ErrorCodes.ERROR_RECEIVE_NULL_DATA_C), domainIndex);
            return;
        }

        // 更新成功域名的下标
        saveDomainIndex(domainIndex);

        // 网络请求正常，开始解析返回的数据
        parseResponse(resp);
    }

    /**
     * 请求服务器失败
     */
    protected void onServerRequestFail(final ExError error, int domainIndex) {
        // Errors that shouldTryNextDomain rejects are reported at once. With three domains,
        // failures at 0 and 1 lead to tries at 1 and 2, and a failure at 2 clears DomainManager's
        // record, optionally refreshes the config, and reports that last error.
        LogUtils.w(getLogTag(), getLogPrefix() + "onServerRequestFail: error: " + error + ", domainIndex: " + domainIndex);

        // 如果错误不需要切换域名，直接返回错误
        if (!shouldTryNextDomain(error)) {
            handleError(error);
            return;
        }

        // 尝试下一个域名
        int nextIndex = domainIndex + 1;
        // nextIndex <= size - 1 is the in-range test; the URL is switched before recursing because
        // requestServer sends whatever URL request holds.
        if (nextIndex <= domains.getUrls().size() - 1) {
            String nextDomain = getDomainUrl(nextIndex);
            LogUtils.w(getLogTag(), getLogPrefix() + "try next domain: " + nextDomain);
            request.setUrl(nextDomain);

            requestServer(nextIndex);
        } else {
            // 域名全部请求失败
            LogUtils.w(getLogTag(), getLogPrefix() + "all domains fail: clear record");

            DomainManager.getInstance().clearRecord();

            // Off by default; a subclass returning true triggers DomainManager.refreshConfig(true)
            // after every domain has failed.
            if (shouldRefreshDomains()) {
                DomainManager.getInstance().refreshConfig(true);
            }

            // 域名全部请求失败，返回错误
            handleError(error);
        }
    }

    /**
     * Exception 转为 ExError
     */
    protected ExError toExError(Exception e) {
        // Timeouts and unknown hosts get their own codes, and every other exception maps to
        // ERROR_REQUEST_FAIL_B; these codes then decide domain switching through
        // ErrorCodes.isRefreshRequired.
        if (e instanceof SocketTimeoutException) {
            // 连接或读取超时
            return new ExError(ErrorCodes.TIME_OUT, ErrorCodes.getErrorMessage(mCtx, ErrorCodes.TIME_OUT));
        } else if (e instanceof UnknownHostException) {
            // 域名不存在
            return new ExError(ErrorCodes.ERROR_REQUEST_FAIL_RETRY, ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_REQUEST_FAIL_RETRY));
        } else {
            return new ExError(ErrorCodes.ERROR_REQUEST_FAIL_B, ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_REQUEST_FAIL_B));
        }
    }

    /**
     * 检查是否应该换其它域名重试。
     */
    protected boolean shouldTryNextDomain(ExError error) {
        // Also consulted by shouldRetry, so an error that switches domains is never retried after
        // a delay.
        return ErrorCodes.isRefreshRequired(error);
    }

    /**
     * 对域名列表进行排序，把上次成功的域名放到第一个。
     */
    protected void sortDomains() {
        // Moves the cached entry to the front and keeps the rest in order, so urls [a, b, c] with
        // cached index 2 become [c, a, b]. An index of 0 needs no move, and a negative value
        // leaves the list as is.
        LogUtils.d(getLogTag(), getLogPrefix() + "before sort: " + domains);

        int domainIndex = DomainManager.getInstance().getCachedDomain(getCacheKey());
        if (domainIndex > 0) {
            String domain = domains.getUrls().remove(domainIndex);
            domains.getUrls().add(0, domain);
        }

        LogUtils.d(getLogTag(), getLogPrefix() + "after sort: " + domains);
    }

    /**
     * 更新放入域名配置时，排序好域名的对应新下标
     */
    protected void saveDomainIndex(int currentApiIndex) {
        // Converts a position in the sorted list back to a position in the list loadDomains
        // returns, since that is the index sortDomains reads next time; in the example above,
        // success at sorted index 0 (c) caches 2.
        LogUtils.d(getLogTag(), getLogPrefix() + "saveDomainIndex: currentApiIndex: " + currentApiIndex);

        int cacheIndex = findDomainIndex(getDomain(currentApiIndex));
        LogUtils.d(getLogTag(), getLogPrefix() + "saveDomainIndex: cacheIndex: " + cacheIndex);

        DomainManager.getInstance().cacheDomain(getCacheKey(), cacheIndex);
    }

    /**
     * 获取当前域名的下标
     */
    private int findDomainIndex(String domain) {
        // An empty domain, or one not found in the list, yields 0, so the first configured domain
        // is cached.
        if (TextUtils.isEmpty(domain)) {
            return 0;
        }

        DomainInfo domainInfo = loadDomains();

        if (domainInfo != null && !CollectionUtils.isEmpty(domainInfo.getUrls())) {
            for (int i = 0; i < domainInfo.getUrls().size(); i++) {
                if (TextUtils.equals(domainInfo.getUrls().get(i), domain)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 初始化
     */
    private void prepareRequest() {
        // Each stage fails with its own code: building or encoding the query gives ERROR_PARAM_D,
        // encrypting it gives ERROR_PARAM_E or ERROR_PARAM_C, and the body stages give the
        // ERROR_REQUEST_PARAM codes. On any failure request is not assigned and the error goes
        // through failWithCode.
        String queryParams;
        try {
            queryParams = StringUtils.encodeSafe(getQueryParams());
        } catch (Exception e) {
            failWithCode(ErrorCodes.ERROR_PARAM_D);
            return;
        }

        // Catches a non-empty params map that serialises to nothing.
        if (params != null && !params.isEmpty() && StringUtils.isEmpty(queryParams)) {
            // 非空参数转字符串后返回空字符串
            failWithCode(ErrorCodes.ERROR_PARAM_D);
            return;
        }

        String encParams;
        try {
            encParams = encryptQuery(queryParams);
        } catch (Exception e) {
            failWithCode(ErrorCodes.ERROR_PARAM_E);
            return;
        }

        // Non-empty input with empty output means encryption produced nothing, since encrypt
        // returns an empty string when CryptoUtil throws.
        if(!StringUtils.isEmpty(queryParams) && StringUtils.isEmpty(encParams)){
            failWithCode(ErrorCodes.ERROR_PARAM_C);
            return;
        }

        String body;
        try {
            body = StringUtils.encodeSafe(getBodyString());
        } catch (Exception e) {
            failWithCode(ErrorCodes.ERROR_REQUEST_PARAM_B);
            return;
        }

        if (bodyParams != null && !bodyParams.isEmpty() && StringUtils.isEmpty(body)) {
            // 非空参数转字符串后返回空字符串
            failWithCode(ErrorCodes.ERROR_REQUEST_PARAM_B);
            return;
        }

        String encBody;
        try {
            encBody = encryptBody(body);
        } catch (Exception e) {
            failWithCode(ErrorCodes.ERROR_REQUEST_PARAM_C);
            return;
        }

        if(!StringUtils.isEmpty(body) && StringUtils.isEmpty(encBody)){
            failWithCode(ErrorCodes.ERROR_REQUEST_PARAM_A);
            return;
        }

        // The first attempt always targets the first sorted domain; customizeRequest then lets
        // subclasses adjust the config, as DataApi does with the content type.
        request = createRequest(getDomainUrl(0), encParams, encBody);

        request = customizeRequest(request);
    }

    /**
     * 数据检验
     */
    protected ExError validate(){
        // A non-null error stops the attempt before the network check; the base accepts
        // everything.
        return null;
    }

    /**
     * 对请求进行固定参数的组装
     */
    private RequestConfig createRequest(String url, String params, String body) {
        // Every request is a POST carrying the encoded query and body strings plus shared headers:
        // language, protocol number, app id and a fixed sver value.
        RequestConfig request = new RequestConfig();
        request.setUrl(url);
        request.setUrlParams(params);
        request.setBodyParams(body);
        request.setMethod(RequestMethod.POST);
        request.setTid(tid);

        //通用的HTTP header
        request.addHeader("Accept-Language", getLanguage());
        request.addHeader("prot", String.valueOf(protocol));
        request.addHeader("aid", DataManager.getInstance().getGlobalData().getAppId());
        request.addHeader("sver", String.valueOf(503));

        return request;
    }

    private String getLanguage() {
        // Language zh with country CN gives "zh-CN", zh with TW gives "zh", and en with US gives
        // "en".
        Locale locale = CountryUtil.getDefaultLocale(SdkUtils.getContext());
        String lang = StringUtils.nullToEmpty(locale.getLanguage());
        // 中国大陆的中文传 zh-CN，其余只传语言
        return TextUtils.equals("zh", lang.toLowerCase()) && locale.getCountry().equalsIgnoreCase("cn") ? "zh-CN" : lang;
    }

    /**
     * 对请求进行个性化设置
     */
    protected RequestConfig customizeRequest(RequestConfig request) {
        return request;
    }

    /**
     * 获取 url 参数
     */
    protected String getQueryParams() throws Exception {
        // Built from the sorted params map; the two flags are the reverse of those passed by
        // getBodyString.
        return RequestUtil.buildQueryString(params, false, true);
    }

    /**
     * 加密参数，构建请求参数
     */
    protected String encryptQuery(String params) {
        // With encryption on, the whole query string is encrypted and sent as the single parameter
        // "enc=" plus ciphertext; empty input or failed encryption gives an empty string, which
        // prepareRequest checks.
        if (!isEncryptionEnabled()) {
            return params;
        }

        LogUtils.i(getTag(), getLogPrefix() + "Query Params Source: " + params);

        String enc = encrypt(params, getKey());
        if (!StringUtils.isEmpty(enc)) {
            enc = "enc=" + enc;
        } else {
            enc = "";
        }

        LogUtils.i(getTag(), getLogPrefix() + "Query Params Encrypted: " + enc);

        return enc;
    }

    /**
     * 是否加密
     */
    protected boolean isEncryptionEnabled() {
        return true;
    }

    /**
     * 获取 POST body 参数
     */
    protected String getBodyString() throws UnsupportedEncodingException {
        // Null bodyParams gives an empty string, which encrypt also turns into an empty string, so
        // the request then has no body.
        return bodyParams == null ? "" : RequestUtil.buildQueryString(bodyParams, true, false);
    }

    /**
     * 加密 POST body 参数。如果加密失败，返回空字符串。
     */
    protected String encryptBody(String context) {
        // Unlike encryptQuery, the ciphertext is returned bare, with no parameter name in front.
        if (!isEncryptionEnabled()) {
            return context;
        }

        LogUtils.i(getTag(), getLogPrefix() + "Body Params Before: " + context);
        String enc = StringUtils.nullToEmpty(encrypt(context, getKey()));
        LogUtils.i(getTag(), getLogPrefix() + "Body Params After: " + enc);

        return enc;
    }

    /**
     * 加密 key
     */
    protected String getKey() {
        // Read on every call, for both request encryption and response decryption.
        return DataManager.getInstance().getGlobalData(mCtx).getSecretKey().getContent();
    }

    /**
     * 加密内容
     */
    protected String encrypt(String content, String key) {
        // Never returns null: empty content and CryptoUtil exceptions both give an empty string,
        // which callers treat as a failure only when the input was non-empty.
        if (StringUtils.isEmpty(content)) {
            return "";
        }

        try {
            return CryptoUtil.aesEncrypt(content, key);
        } catch (Exception e) {
            LogUtils.w(getTag(), getLogPrefix() + "enc error: ", e);
        }

        return "";
    }

    /**
     * 根据是否加密，转为可用于解析的响应字符串。
     */
    protected String decrypt(String content, String key) {
        // A failure is logged with the source text and returns an empty string, which
        // parseResponse reports as ERROR_JSON_PARSE_B.
        if (!isResponseEncrypted()) {
            return content;
        }

        try {
            return CryptoUtil.aesDecrypt(content, key);
        } catch (Exception e) {
            LogUtils.w(getTag(), getLogPrefix() + "dec error: src=" + content, e);
        }

        return "";
    }

    protected boolean isResponseEncrypted() {
        return true;
    }

    protected boolean isSdkEnabled() {
        return SdkUtils.showDataTestWarning(getLogTag());
    }

    /**
     * Appended to every domain by getDomainUrl, so a subclass can point all domains at the same
     * path.
     */
    protected String getDomainSuffix() {
        return "";
    }

    //<editor-fold desc="回调">

    /**
     * Success hook: subclasses store the result here, then call super, which delivers it.
     */
    protected void handleResult(T result) {
        // parseResponse calls this only after the customized response still passes isSuccess.
        deliverResult(result);
    }

    /**
     * 主线程返回请求成功结果
     */
    protected void deliverResult(final T result) {
        // Posts onSuccess to the UI executor; nothing runs there if no callback is set.
        LogUtils.i(getTag(), getLogPrefix() + "请求成功: result: " + result);
        uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 通过错误码返回错误
     */
    protected void failWithCode(int code) {
        // The message comes from ErrorCodes for the current context, and the error then follows
        // handleError's retry rules like any other.
        final ExError error = createError(code);
        handleError(error);
    }

    private ExError createError(int code) {
        return new ExError(code, ErrorCodes.getErrorMessage(mCtx, code));
    }

    /**
     * 主线程返回请求失败结果
     */
    protected void handleError(final ExError error) {
        // Retries only when shouldRetry accepts the error and fewer than getMaxRetryCount attempts
        // were made; with the default of 1, a first failure is reported at once. A retry re-enters
        // sendRequest on the current thread after the delay, so requestCount grows until the limit
        // stops it.
        if (shouldRetry(error) && requestCount < getMaxRetryCount()) {
            // 发生需要重试的错误, 且重试次数尚未达到上限
            LogUtils.e(getTag(), getLogPrefix() + "第%d次请求失败, %d秒后重试, code=%d, msg=%s, tid=%s",
                    requestCount, getRetryDelay(), error.getCode(), error.getMsg(), error.getServerTid());
            retryDelayed(request);

        } else {
            // 发生错误，且不进行重试
            LogUtils.e(getTag(), getLogPrefix() + "第%d次请求失败, 不再重试, code=%d, msg=%s, tid=%s",
                    requestCount, error.getCode(), error.getMsg(), error.getServerTid());
            uiExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    /**
     * 错误后延时重试
     */
    protected void retryDelayed(final RequestConfig request) {
        // Blocks the calling background thread for getRetryDelay seconds (2 by default, so 2000
        // ms), then starts a full attempt from validation.
        ThreadUtils.sleep(getRetryDelay() * 1000L);
        sendRequest();
    }


    //</editor-fold>

    /**
     * 解析数据
     */
    protected abstract T parseData(JSONObject data) throws Exception;

    /**
     * 解析响应
     */
    protected void parseResponse(HttpResponse resp) {
        // One ExError, preset with ERROR_ACCOUNT_STATE and this call's tid, is reused and
        // overwritten for whichever failure happens. The decrypted body must be JSON whose status
        // equals 200; otherwise its error, errorMsg, meta.tid and type fields fill the error.
        final ExError error = new ExError(ErrorCodes.ERROR_ACCOUNT_STATE, ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_ACCOUNT_STATE), tid, null);

        try {
            String rawResponse = resp.getResult();
            if (isResponseEncrypted()) {
                rawResponse = decrypt(rawResponse, getKey());
                if(StringUtils.isEmpty(rawResponse)){
                    error.setCode(ErrorCodes.ERROR_JSON_PARSE_B);
                    error.setMsg(ErrorCodes.getErrorMessage(mCtx, ErrorCodes.ERROR_JSON_PARSE_B));
                    handleError(error);
                    return;
                }
            }
            LogUtils.i(getTag(), getLogPrefix() + "dec data: " + rawResponse);

            ApiResponse<T> commonResp = new ApiResponse<>();
            // Any exception from here on, including one from parseData, customizeResponse or
            // handleResult, ends in the catch and is reported as ERROR_JSON_PARSE_C.
            JSONObject data = new JSONObject(rawResponse);

            commonResp.setCode(JsonUtil.getInt(data, "status"));
            commonResp.setMsg(JsonUtil.getString(data, "errorMsg"));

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
                // The type field defaults to 0 when absent.
                error.setAlertType(JsonUtil.getInt(data, "type", 0));
                handleError(error);
                return;
            }

            // 解析 data
            commonResp.setData(parseData(new JSONObject(rawResponse)));

            // 自定义响应结果
            ApiResponse<T> checkedResp = customizeResponse(commonResp);

            // parseData receives the whole decrypted object, not a nested field, and
            // customizeResponse may change the code, so success is tested again before
            // handleResult.
            if(isSuccess(checkedResp)){
                handleResult(checkedResp.getData());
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

    /**
     * 判断返回的数据是否为正常结果
     */
    protected boolean isSuccess(ApiResponse<?> response){
        // Compares the top-level status field; DataApi overrides this to expect 0.
        return response.getCode() == 200;
    }

    /**
     * 自定义处理响应
     */
    protected ApiResponse<T> customizeResponse(ApiResponse<T> response){
        return response;
    }

    protected String getLogPrefix() {
        // With tid "ab12cd34" and protocol 5 this gives "tid[ab12cd34], 5: "; with an empty tid it
        // gives only "5: ".
        String prefix = protocol + ": ";
        if (StringUtils.isEmpty(tid)) {
            return prefix;
        }

        return "tid[" + tid + "], " + prefix;
    }

    /**
     * 检查是否需要重试。
     */
    protected boolean shouldRetry(ExError error) {
        LogUtils.d(getTag(), "needRetry: error: " + error);
        // 错误需要重试，且不需要切换域名
        return ErrorCodes.isClientError(error) && !shouldTryNextDomain(error);
    }

    /**
     * 网络是否可用
     */
    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(mCtx);
    }

    /**
     * 获取请求的日志标签
     */
    protected abstract String getLogTag();

    /**
     * 日志中的标签
     */
    protected String getTag() {
        // Defaults to getLogTag; log lines use one or the other, so overriding only this changes
        // part of the output.
        return getLogTag();
    }

    /**
     * 错误后重试延时（秒）。延时后会再次进行请求。
     */
    protected int getRetryDelay() {
        return 2;
    }

    /**
     * 最大请求次数。
     */
    protected int getMaxRetryCount() {
        // Compared with requestCount, which also counts the first attempt, so 1 means no retry and
        // 3 means up to two retries.
        return 1;
    }

    /**
     * 是否刷新域名列表
     */
    protected boolean shouldRefreshDomains() {
        return false;
    }

    /**
     * 根据排序正确的域名下标，返回对应的请求地址
     */
    protected String getDomainUrl(int domainIndex) {
        return getDomain(domainIndex) + getDomainSuffix();
    }

    /**
     * 根据排序正确的域名下标，返回对应的域名地址
     */
    protected String getDomain(int domainIndex) {
        // An index past the end falls back to the last domain; an empty list makes the index -1,
        // which returns an empty string instead of throwing.
        if (domainIndex > domains.getUrls().size() - 1) {
            domainIndex = domains.getUrls().size() - 1;
        }

        if (domainIndex < 0) {
            return "";
        }

        return domains.getUrls().get(domainIndex);
    }

}
