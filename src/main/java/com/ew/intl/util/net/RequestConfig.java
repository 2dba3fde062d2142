/*
 * Describes one HTTP request for RequestUtil: target URL, query and body strings, charset, content
 * type, headers, timeouts, method and a tid that only prefixes log lines. Several setters silently
 * ignore values that would leave the request unusable, so an unset or rejected field keeps its
 * default: UTF-8, 15000 ms timeouts and POST. RequestUtil.sendRequest copies the config before
 * rewriting its URL, so the caller's instance keeps its original URL.
 */
package com.ew.intl.util.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

    /**
     * Milliseconds, as HttpURLConnection expects; RequestUtil.fetchContentLength also uses these
     * directly.
     */
    public static final int    DEFAULT_CONNECT_TIMEOUT = 15000;
    public static final int    DEFAULT_READ_TIMEOUT    = 15000;

    private String        url;
    private String        urlParams;
    private String        bodyParams;
    private String        encoding                = "UTF-8";
    private String        tid;
    private String        contentType;
    private int           connectTimeout          = DEFAULT_CONNECT_TIMEOUT;
    private int           readTimeout             = DEFAULT_READ_TIMEOUT;
    private Map<String, String>      headers;
    /**
     * POST by default, so sendRequest writes the body unless GET is chosen.
     */
    private RequestMethod method                  = RequestMethod.POST;

    public RequestConfig() {

    }

    /**
     * Field-by-field copy; the headers map is assigned rather than duplicated, so when the source
     * already has a map, addHeader on either instance changes that shared map.
     */
    public RequestConfig(RequestConfig config) {
        this.url = config.url;
        this.urlParams = config.urlParams;
        this.bodyParams = config.bodyParams;
        this.tid = config.tid;
        this.encoding = config.encoding;
        this.contentType = config.contentType;
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;
        this.headers = config.headers;
        this.method = config.method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // A null URL leaves the previous value; sendRequest returns null while the URL is still
        // empty.
        if (url == null) {
            return;
        }
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        if (urlParams == null) {
            return;
        }
        this.urlParams = urlParams;
    }

    public String getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(String bodyParams) {
        this.bodyParams = bodyParams;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        // Null or empty keeps the current charset, so getEncoding never returns null or empty and
        // body bytes are encoded with a named charset.
        if (TextUtils.isEmpty(encoding)) {
            return;
        }
        this.encoding = encoding;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        // Zero or negative values are ignored, keeping the 15000 ms default or the last positive
        // value.
        if (connectTimeout <= 0) {
            return;
        }
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout <= 0) {
            return;
        }
        this.readTimeout = readTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getHeader(String key) {
        // Returns null for a missing map, an empty map or an empty key without querying the map.
        if (headers == null || headers.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        return headers.get(key);
    }

    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The map is created lazily on the first header; a repeated key replaces the earlier
        // value.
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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text for logging; values are wrapped in quotes as they are, and null
        // fields print as "null".
        return "{" +
                "\"url\":" + "\"" + url + "\"" +
                ",\"urlParams\":" + "\"" + urlParams + "\"" +
                ",\"bodyParams\":" + "\"" + bodyParams + "\"" +
                ",\"tid\":" + "\"" + tid + "\"" +
                ",\"encoding\":" + "\"" + encoding + "\"" +
                ",\"contentType\":" + "\"" + contentType + "\"" +
                ",\"connectionTimeOut\":" + connectTimeout +
                ",\"readTimeOut\":" + readTimeout +
                ",\"headers\":" + headers +
                ",\"method\":" + method +
                '}';
    }
}
