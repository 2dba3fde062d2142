/*
 * Holds one response's code, message, typed data and PlatTid, filled through setters. The tid is
 * read back only through getServerTid, and code is 0 and the others null until they are set.
 */
package com.ew.intl.api;

/**
 * One parsed server response: code, message, the transaction id from meta.tid and the typed data.
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;
    private PlatTid tidInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTidInfo(PlatTid tidInfo) {
        this.tidInfo = tidInfo;
    }

    /**
     * The server's tid, or null when the response had no meta.
     */
    public String getServerTid() {
        return tidInfo == null ? null : tidInfo.getTid();
    }

    @Override
    public String toString() {
        // The message is quoted without escaping, and data and tidInfo are written through their
        // toString, so null prints as null and the text is valid JSON only if those parts are.
        return "{" +
                "\"code\":" + code +
                ",\"msg\":\"" + msg + '\"' +
                ",\"data\":" + data +
                ",\"tidInfo\":" + tidInfo +
                '}';
    }
}
