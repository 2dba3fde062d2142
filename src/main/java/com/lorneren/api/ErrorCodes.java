/*
 * Defines the error codes the request layer raises on the client and sorts an ErrorInfo by its
 * code. isServerError decides what BaseApi may retry, isRetryableError decides which errors offer
 * the network check, and both message methods map a code through resolveMessageKey to a string
 * resource name that ResourceUtils looks up. Several codes share one message, and any unlisted
 * code gets the unknown-error text.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResourceUtils;

/**
 * Error codes of the L request layer and their message resources.
 */
public class ErrorCodes {

    // -100000 ~ -199999: raised on the client while sending a request or reading its response
    public static final int NETWORK_UNAVAILABLE = -100000;
    public static final int ERROR_REQUEST_EXCEPTION = -100001;
    public static final int ERROR_NULL_RESPONSE = -100002;
    public static final int ERROR_QUERY_ENCRYPT_EMPTY = -100003;
    public static final int ERROR_QUERY_ENCODE = -100004;
    public static final int ERROR_QUERY_ENCRYPT = -100005;
    public static final int ERROR_DECRYPT = -100006;
    public static final int ERROR_EMPTY_BODY = -100007;
    public static final int ERROR_JSON_PARSE = -100008;
    public static final int ERROR_HTTP_STATUS = -100009;
    public static final int TIME_OUT = -100010;
    public static final int ERROR_BODY_ENCRYPT_EMPTY = -100011;
    public static final int ERROR_BODY_ENCODE = -100012;
    public static final int ERROR_BODY_ENCRYPT = -100013;
    /**
     * Inside the request-layer range but excluded from isServerError, so an error carrying it is
     * not retried.
     */
    public static final int ERROR_NO_RETRY = -100014;
    /**
     * ERROR_RESPONSE and ERROR_NO_RETRY have no case in resolveMessageKey, so both read the
     * unknown-error string.
     */
    public static final int ERROR_RESPONSE = -100016;
    public static final int ERROR_UNKNOWN_HOST = -100017;

    /**
     * Errors of the request layer itself (-100000 down to -199999, except ERROR_NO_RETRY). Only
     * these may be retried by BaseApi; errors answered by the server are reported as they are.
     */
    public static boolean isServerError(ErrorInfo error) {
        if (error == null) {
            return false;
        }
        int code = error.getErrorCode();
        // Codes are negative, so the range runs downward: TIME_OUT -100010 passes both bounds and
        // is true, ERROR_NO_RETRY -100014 is false, a code of -1 lies above -100000 and is false,
        // and -200000 fails the lower bound.
        return code <= NETWORK_UNAVAILABLE && code > -200000 && code != ERROR_NO_RETRY;
    }

    /**
     * Errors the player may fix by checking the network; these offer the network check button.
     */
    public static boolean isRetryableError(ErrorInfo error) {
        if (error == null) {
            return false;
        }
        // A narrower set than isServerError: ERROR_JSON_PARSE, for one, passes that test but
        // offers no network check.
        switch (error.getErrorCode()) {
            case NETWORK_UNAVAILABLE:
            case ERROR_REQUEST_EXCEPTION:
            case ERROR_HTTP_STATUS:
            case TIME_OUT:
            case ERROR_UNKNOWN_HOST:
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取错误码对应的提示信息
     */
    public static String getErrorMessage(Context context, int code) {
        return ResourceUtils.getString(context, resolveMessageKey(code));
    }

    /**
     * 获取错误码对应的提示信息，可格式化. BaseApi passes the HTTP status for ERROR_HTTP_STATUS.
     */
    public static String getFormattedErrorMessage(Context context, int code, int arg) {
        // arg goes to ResourceUtils for formatting into the resolved string; for ERROR_HTTP_STATUS
        // it is the HTTP status, such as 502.
        return ResourceUtils.getFormattedString(context, resolveMessageKey(code), arg);
    }

    /**
     * Any code not listed here resolves to the unknown-error string.
     */
    private static String resolveMessageKey(int code) {
        switch (code) {
            case NETWORK_UNAVAILABLE:
                return "super_error_network_disconnected";
            case ERROR_REQUEST_EXCEPTION:
            case TIME_OUT:
            case ERROR_UNKNOWN_HOST:
                return "super_error_request_fail";
            case ERROR_HTTP_STATUS:
                return "super_error_request_fail_with_msg";
            case ERROR_NULL_RESPONSE:
            case ERROR_EMPTY_BODY:
                return "super_error_receive_null_data";
            case ERROR_DECRYPT:
            case ERROR_JSON_PARSE:
                return "super_error_json_parse";
            case ERROR_QUERY_ENCRYPT_EMPTY:
            case ERROR_QUERY_ENCODE:
            case ERROR_QUERY_ENCRYPT:
            case ERROR_BODY_ENCRYPT_EMPTY:
            case ERROR_BODY_ENCODE:
            case ERROR_BODY_ENCRYPT:
                return "super_error_request_param";
            default:
                return "super_error_unknown";
        }
    }
}
