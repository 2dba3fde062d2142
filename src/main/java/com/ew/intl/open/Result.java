/*
 * Immutable outcome of an operation: a payload of type T, an integer code, a success flag, and a
 * title and message. All of them are fixed in the constructor, and there are no setters.
 */
package com.ew.intl.open;

public class Result<T> {
    private final T result;
    private final int code;
    private final boolean success;
    private final CharSequence title;
    private final CharSequence msg;

    public Result(T result, int code, boolean success, CharSequence title,
                  CharSequence msg) {
        super();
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
        // The payload goes in unquoted through its own toString, so it reads as JSON only if T
        // prints JSON. Title and msg are quoted without escaping.
        return "{"
                + "\"result\":" + result
                + ",\"title\":\"" + title + '\"'
                + ",\"msg\":\"" + msg + '\"'
                + ",\"code\":" + code
                + ",\"success\":" + success
                + '}';
    }
}
