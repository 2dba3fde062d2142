/*
 * Immutable result wrapper pairing a typed payload with a code, success flag, title and message,
 * all fixed in the constructor. toJson and toString cover only code, flag, title and message; the
 * payload of type T is not serialized by either.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据信息
 */
public class EwResultInfo<T> {
    /**
     * Generic payload, reachable only through getResult; neither toJson nor toString includes it.
     */
    private final T result;
    private final int code;
    private final boolean success;
    private final String title;
    private final String msg;

    private static final String KEY_CODE = "code";
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";

    public EwResultInfo(T result, int code, boolean success, String title, String msg) {
        this.result = result;
        this.code = code;
        this.success = success;
        this.title = title;
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "\"EwResultInfo\":{" +
                "\"code\":" + code +
                ",\"success\":\"" + success + '\"' +
                ",\"title\":\"" + title + '\"' +
                ",\"msg\":\"" + msg + '\"' +
                '}';
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CODE, code);
            // success is written as a JSON boolean here, whereas toString quotes it as text.
            jsonObject.put(KEY_SUCCESS, success);
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_MSG, msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

}
