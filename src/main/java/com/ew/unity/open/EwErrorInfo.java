/*
 * Holds an error code and message that are handed to the game as JSON text; the one-argument
 * constructor gives message-only errors CODE_NONE. toString builds a JSON-like string by hand for
 * logs, while toJson goes through org.json.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误信息
 */
public class EwErrorInfo implements EwJsonObject {
    /**
     * Code of an error that carries only a message, such as invalid parameters from the game.
     */
    public static final int CODE_NONE = -1;

    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";

    private final int code;
    private final String msg;

    public EwErrorInfo(String msg) {
        this(CODE_NONE, msg);
    }

    public EwErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "\"EwErrorInfo\":{" +
                "\"code\":" + code +
                ",\"msg\":\"" + msg + '\"' +
                '}';
    }

    /**
     * A null msg is left out of the output. Returns an empty string if building fails.
     */
    @Override
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The code is always written, so a message-only error reads "code":-1.
            jsonObject.put(KEY_CODE, code);
            jsonObject.put(KEY_MSG, msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            // Only a JSONException is caught; its stack trace is printed before the empty-string
            // fallback.
            e.printStackTrace();
            return "";
        }
    }
}
