/*
 * Carries the outcome of one HTTP call as filled in by RequestUtil.doRequest: status, body text,
 * content metadata, response headers, timings and the RequestConfig that produced it. Fields are
 * plain mutable state with no validation. doRequest sets the body only for a 200 status and the
 * status message only otherwise, so callers should test isSuccess before reading result.
 */
package com.ew.intl.util.net;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    /**
     * Holds -2 until a status is stored, so a fresh instance never counts as successful.
     */
    private int responseCode = -2;
    private String responseMsg;
    private String result;
    private String contentType;
    private String encoding;
    private long contentLength;
    /**
     * Milliseconds from the start of doRequest until the body was read or, for a non-200 status,
     * until the status message was taken; connectCostMillis stops earlier, right after connect().
     */
    private long costMillis;
    private long connectCostMillis;
    private Map<String, List<String>> headers;
    private RequestConfig requestConfig;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCostMillis() {
        return costMillis;
    }

    public void setCostMillis(long costMillis) {
        this.costMillis = costMillis;
    }

    public long getConnectCostMillis() {
        return connectCostMillis;
    }

    public void setConnectCostMillis(long connectCostMillis) {
        this.connectCostMillis = connectCostMillis;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "Response{" +
                "responseCode=" + responseCode +
                ", responseMsg='" + responseMsg + '\'' +
                ", result='" + result + '\'' +
                ", contentType='" + contentType + '\'' +
                ", encoding='" + encoding + '\'' +
                ", contentLength=" + contentLength +
                ", headers=" + headers +
                ", requestConfig=" + requestConfig +
                ", connectCostMillis=" + connectCostMillis +
                ", costMillis=" + costMillis +
                '}';
    }

    /**
     * Only exactly 200 counts; other 2xx codes such as 201 or 204 return false.
     */
    public boolean isSuccess() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }
}
