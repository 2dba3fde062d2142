/*
 * Immutable generic result holding a payload, a code, a success flag, a title and a message, all
 * fixed at construction. success is passed in separately and is not derived from code, so
 * isSuccess reports only what the creator supplied. toString prints result unquoted through its
 * own toString and quotes title and msg.
 */
package com.lorneren.open;

public class ResultInfo<T> {

    private final T result;
    private final int code;
    private final boolean success;
    private final CharSequence title;
    private final CharSequence msg;

    public ResultInfo(T result, int code, boolean success, CharSequence title, CharSequence msg) {
        this.result = result;
        this.code = code;
        this.success = success;
        this.title = title;
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "{" +
                "\"result\":" + result +
                ",\"title\":\"" + title + '\"' +
                ",\"msg\":\"" + msg + '\"' +
                ",\"code\":" + code +
                ",\"success\":" + success +
                '}';
    }
}
