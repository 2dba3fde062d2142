/*
 * Holds one decoded server reply (status code, message, typed payload and transaction meta),
 * filled in by the parseResponse methods of BaseApi and JsonApi.
 */
package com.lorneren.api;

class ApiResult<T> {

    /** 服务端响应成功的状态码 */
    private static final int SUCCESS_CODE = 200;

    /**
     * Starts at -1 so that a result whose code was never set does not count as a success.
     */
    private int code = -1;
    private String msg;
    private T data;
    private TransactionInfo meta;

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

    public TransactionInfo getMeta() {
        return meta;
    }

    public void setMeta(TransactionInfo meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return "{"
                + "\"code\":"
                + code
                + ",\"msg\":\""
                + msg
                + '\"'
                + ",\"data\":"
                + data
                + ",\"meta\":"
                + meta
                + '}';
    }

    /**
     * Fixed to 200; JsonApi judges success through its own isSuccess with code 0 and does not use
     * this method.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    /**
     * Gives an empty string when no meta object was set.
     */
    public String getServerTid() {
        return meta == null ? "" : meta.getTid();
    }
}
