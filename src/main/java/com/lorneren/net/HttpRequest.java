/*
 * Mutable bag of settings for one HTTP call. A caller fills the URL, encrypted query and body,
 * trace id, content type, headers and method. Downloader.request then copies it with the copy
 * constructor before appending the query to the copy's URL. Encoding and both timeouts have no
 * setters, so every request keeps their initial values.
 */
package com.lorneren.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable request description for {@link Downloader#request(HttpRequest)}. The query and body are
 * sent as given (BaseApi has already encoded and encrypted them). Defaults are POST, UTF-8 and
 * 15000 ms for both timeouts.
 */
public class HttpRequest {

    /**
     * In milliseconds, as HttpURLConnection expects. download, getBitmap and getImageFile in
     * Downloader use both constants directly.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    public static final int DEFAULT_READ_TIMEOUT = 15000;

    private String url;
    private String encryptedQuery;
    private String encryptedBody;
    /**
     * Used to encode the POST body into bytes and to decode the response text, and it is also sent
     * as the Charset header.
     */
    private String encoding = "UTF-8";
    private String traceId;
    private String contentType;
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int readTimeout = DEFAULT_READ_TIMEOUT;
    /**
     * Null until addHeader creates it or the copy constructor shares another request's map;
     * Downloader skips header setup while it is null.
     */
    private Map<String, String> headers;
    private RequestMethod method = RequestMethod.POST;

    public HttpRequest() {

    }

    /**
     * Copies every field; the headers map is shared.
     */
    public HttpRequest(HttpRequest request) {
        this.url = request.url;
        this.encryptedQuery = request.encryptedQuery;
        this.encryptedBody = request.encryptedBody;
        this.encoding = request.encoding;
        this.traceId = request.traceId;
        this.contentType = request.contentType;
        this.connectTimeout = request.connectTimeout;
        this.readTimeout = request.readTimeout;
        // Because the map is shared, addHeader on the copy also changes the original once a map
        // exists. If the original had none, the copy creates its own map.
        this.headers = request.headers;
        this.method = request.method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null is ignored and the previous URL is kept.
     */
    public void setUrl(String url) {
        // An empty string is still accepted, and Downloader.request then returns null for it.
        if (url == null) {
            return;
        }
        this.url = url;
    }

    public String getEncryptedQuery() {
        return encryptedQuery;
    }

    public void setEncryptedQuery(String encryptedQuery) {
        this.encryptedQuery = encryptedQuery;
    }

    public String getEncryptedBody() {
        return encryptedBody;
    }

    public void setEncryptedBody(String encryptedBody) {
        this.encryptedBody = encryptedBody;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Empty keys are dropped. The map is created on first use.
     */
    public void addHeader(String key, String value) {
        // A null value is stored as given, since HashMap allows it; a repeated key replaces the
        // earlier value.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    @Override
    public String toString() {
        // Includes the encrypted query and body as they are; Downloader logs this text at debug
        // level for every request.
        return "{" +
                "\"url\":" + "\"" + url + "\"" +
                ",\"encryptedQuery\":" + "\"" + encryptedQuery + "\"" +
                ",\"encryptedBody\":" + "\"" + encryptedBody + "\"" +
                ",\"traceId\":" + "\"" + traceId + "\"" +
                ",\"encoding\":" + "\"" + encoding + "\"" +
                ",\"contentType\":" + "\"" + contentType + "\"" +
                ",\"connectTimeout\":" + connectTimeout +
                ",\"readTimeout\":" + readTimeout +
                ",\"headers\":" + headers +
                ",\"method\":" + method +
                '}';
    }
}
