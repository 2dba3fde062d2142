/*
 * Holds the outcome of one HTTP exchange: status code and message, the body as text, content type,
 * encoding and length, the response headers, the HttpRequest it came from, and two timings. It is
 * a mutable holder filled through setters and read through getters. The only derived value is
 * isSuccess, which is computed from the stored status code. toString dumps every field, including
 * the request through its own toString, for logging.
 */
package com.lorneren.net;

import java.util.List;
import java.util.Map;

public class HttpResponse {

    /**
     * 服务器返回的错误码
     */
    private int responseCode = -2;
    /**
     * 服务器返回的错误消息
     */
    private String responseMsg;
    /**
     * 服务器返回的结果
     */
    private String result;
    /**
     * 服务器返回的内容类型
     */
    private String contentType;

    /**
     * 内容的编码
     */
    private String encoding;
    /**
     * 返回内容的长度
     */
    private long contentLength;
    /**
     * 响应Header
     */
    private Map<String, List<String>> headers;
    /**
     * 请求的参数
     */
    private HttpRequest requestConfig;

    /**
     * 建立连接所花费的时间
     */
    private long connectCostMillis;

    /**
     * 整个请求所花的时间
     */
    private long costMillis;


    /**
     * Returns -2 until setResponseCode is called, because the field starts at that value instead
     * of Java's default 0.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Whatever is stored here alone decides isSuccess; no other field is consulted.
     */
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

    public HttpRequest getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(HttpRequest requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * A long set directly by setContentLength; nothing relates it to the length of result.
     */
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

    /**
     * Returns the stored map reference itself, so a caller that modifies it changes this
     * response's headers too; null until setHeaders is called.
     */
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
     * True only for an exact 200: a 201, a 204 or the initial -2 all give false.
     */
    public boolean isSuccess() {
        return responseCode == 200;
    }
}
