/*
 * Defines the integer codes the SDK's API layer uses for success, network, protocol,
 * payment-provider and account failures, classifies them through predicates that read an ExError's
 * code, and maps each code to a string resource key for user-facing text. The message methods
 * resolve a key through resolveMessageKey and load it with ResourceUtil from an application
 * context. The overloads without a Context take it from SdkUtils, so they need the SDK to have a
 * context available when called. Codes with no case in the switch fall through to a generic
 * unknown-error key.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ResourceUtil;

/**
 * Error code registry and mapping of error codes to message resource keys.
 */
public class ErrorCodes {

    // === HTTP BASIC ERROR ===
    public static final int HTTP_OK = 200;
    public static final int RESPONSE_OK = 0;
    public static final int NETWORK_UNAVAILABLE = -100000;
    public static final int TIME_OUT = -100010;

    // === ERROR_CODE ===
    public static final int ERROR_COMMON = -100;
    public static final int ERROR_RECEIVE_NULL_DATA = 1000;
    /**
     * Unlike every other code here this field is neither final nor a compile-time constant, so any
     * caller can reassign it at run time and it cannot be used as a switch case label.
     */
    public static int fallbackErrorCode = 1002;

    // === ERROR_CODE COMMON ===
    public static final int ERROR_NETWORK_DISCONNECTED = 2000;
    public static final int ERROR_REQUEST_FAIL = 2001;
    public static final int ERROR_JSON_PARSE = 2002;
    public static final int ERROR_REQUEST_PARAM = 2003;
    /**
     * Holds the same value as HTTP_OK (200), so one switch cannot list both, because duplicate
     * case labels do not compile.
     */
    public static final int HTTP_OK_ALIAS = HTTP_OK;

    public static final int ERROR_ORDER_DUPLICATED = 3001;

    // === ERROR_CODE THIRD ===
    // Google
    public static final int ERROR_GOOGLE_PAY_INIT = -3002;
    public static final int ERROR_GOOGLE_PAY_ERROR = -3003;
    public static final int ERROR_GOOGLE_PAY_QUERY = -3004;
    public static final int ERROR_GOOGLE_PAY_CONSUME = -3005;
    public static final int ERROR_GOOGLE_PAY_PURCHASE = -3006;
    public static final int ERROR_GOOGLE_ITEM_OWNED = -3007;
    public static final int ERROR_GOOGLE_PAY_VALIDATE = -3008;
    public static final int ERROR_GOOGLE_PRODUCT_LIST = -3009;
    public static final int ERROR_GOOGLE_IAB_IN_PROGRESS = -3010;
    public static final int ERROR_GOOGLE_LOGIN = -3011;
    public static final int ERROR_GOOGLE_PAY_ERROR_B = -3012;
    public static final int ERROR_GOOGLE_PAY_ERROR_C = -3013;
    public static final int ERROR_GOOGLE_RESERVED_D = -3015;
    public static final int ERROR_GOOGLE_RESERVED_E = -3016;
    // Huawei
    public static final int ERROR_HUAWEI_LOGIN = -3014;
    /**
     * Equal to ERROR_HUAWEI_LOGIN, which is why resolveMessageKey lists only the original
     * constant.
     */
    public static final int ERROR_HUAWEI_LOGIN_ALIAS = ERROR_HUAWEI_LOGIN;

    // === ERROR_CODE LOGIN/ACCOUNT ===
    public static final int ERROR_TWITTER_LOGIN = 10001;
    public static final int ERROR_LOGIN_RESERVED = 10002;
    public static final int ERROR_INHERITANCE_LOGIN_CODE = 10011;
    public static final int ERROR_RESERVED_10020 = 10020;
    public static final int ERROR_RESERVED_10022 = 10022;
    public static final int ERROR_TWITTER_BOUND = 10030;
    public static final int ERROR_ACCOUNT_BOUND = 10031;
    public static final int ERROR_FACEBOOK_LOGIN = 10032;
    public static final int ERROR_INHERITANCE_LOGIN = 10044;
    public static final int ERROR_RESERVED_11001 = 11001;

    // === ERROR_CODE PROTOCOL ===
    // -100000~-200000
    public static final int ERROR_REQUEST_FAIL_B = -100001;
    public static final int ERROR_RECEIVE_NULL_DATA_B = -100002;
    public static final int ERROR_PARAM_C = -100003;
    public static final int ERROR_PARAM_D = -100004;
    public static final int ERROR_PARAM_E = -100005;
    public static final int ERROR_JSON_PARSE_B = -100006;
    public static final int ERROR_RECEIVE_NULL_DATA_C = -100007;
    public static final int ERROR_JSON_PARSE_C = -100008;
    public static final int ERROR_REQUEST_FAIL_WITH_MSG = -100009;
    public static final int ERROR_REQUEST_PARAM_A = -100011;
    public static final int ERROR_REQUEST_PARAM_B = -100012;
    public static final int ERROR_REQUEST_PARAM_C = -100013;
    public static final int ERROR_NO_RETRY = -100014;
    public static final int ERROR_SESSION_INVALID = -100015;
    public static final int ERROR_ACCOUNT_STATE = -100016;
    public static final int ERROR_REQUEST_FAIL_RETRY = -100017;

    // -200000 and below: product / pay validation
    public static final int ERROR_PRODUCT_INVALID = -200000;
    public static final int ERROR_PRODUCT_INVALID_B = -200001;
    public static final int ERROR_PRODUCT_INVALID_C = -200002;
    public static final int ERROR_PRODUCT_INVALID_D = -200003;
    public static final int ERROR_PAY_VALIDATE_B = -200004;
    public static final int ERROR_PAY_VALIDATE_FAIL = -200005;
    public static final int ERROR_NO_SPECIAL_ITEM = -200006;


    /**
     * Returns false for null; otherwise true only when the code lies in the protocol band from
     * -100000 down to -199999 and is not ERROR_NO_RETRY.
     */
    public static boolean isClientError(ExError error) {
        if(error == null) {
            return false;
        }
        // For example TIME_OUT (-100010) passes both bounds and counts as a client error,
        // ERROR_NO_RETRY (-100014) is excluded by the last test, and ERROR_PRODUCT_INVALID
        // (-200000) fails the strict lower bound.
        return error.getCode() <= NETWORK_UNAVAILABLE && error.getCode() > -200000 && error.getCode() != ERROR_NO_RETRY;
    }

    public static boolean isRetryableError(ExError error) {
        if(error == null) {
            return false;
        }
        return isRetryableCode(error.getCode());
    }

    /**
     * Only the three request-failure variants, TIME_OUT and NETWORK_UNAVAILABLE are retryable;
     * every other code, including every payment and parse error, returns false.
     */
    public static boolean isRetryableCode(int code) {
        switch (code) {
            case ERROR_REQUEST_FAIL_B:
            case ERROR_REQUEST_FAIL_WITH_MSG:
            case ERROR_REQUEST_FAIL_RETRY:
            case TIME_OUT:
            case NETWORK_UNAVAILABLE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike the other predicates this one has no null check, so the error must not be null. Its
     * set differs from isRetryableCode: it adds ERROR_RECEIVE_NULL_DATA_C and leaves out
     * NETWORK_UNAVAILABLE, so an empty-data response requires a refresh while a lost connection
     * does not.
     */
    public static boolean isRefreshRequired(ExError error) {
        switch (error.getCode()) {
            case ERROR_REQUEST_FAIL_B:
            case ERROR_REQUEST_FAIL_WITH_MSG:
            case ERROR_REQUEST_FAIL_RETRY:
            case ERROR_RECEIVE_NULL_DATA_C:
            case TIME_OUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否弹框提示错误信息
     */
    public static boolean isAlertError(ExError error) {
        if(error == null) {
            return false;
        }
        // Only an alert type of exactly 1 asks for a dialog; any other value, like a null error,
        // gives false.
        return error.getAlertType() == 1;
    }

    public static String getErrorMessage(int code) {
        // Takes the SDK-wide context from SdkUtils, so callers need not pass a Context.
        return getErrorMessage(SdkUtils.getContext(), code);
    }

    /**
     * 获取错误码对应的提示信息
     */
    public static String getErrorMessage(Context context, int code) {
        // Resolves the key first, then loads it through the application context of the given one;
        // the given context must be non-null because getApplicationContext is called on it.
        return ResourceUtil.getString(context.getApplicationContext(), resolveMessageKey(code));
    }

    /**
     * 获取错误码对应的提示信息，可格式化
     */
    public static String getFormattedMessage(int code, Object... args) {
        return getFormattedMessage(SdkUtils.getContext(), code, args);
    }

    /**
     * 获取错误码对应的提示信息，可格式化
     */
    public static String getFormattedMessage(Context context, int code, Object... args) {
        // Uses the same key resolution as getErrorMessage, but hands the varargs to
        // ResourceUtil.getFormattedString so the resource text can take format arguments.
        return ResourceUtil.getFormattedString(context.getApplicationContext(), resolveMessageKey(code), args);
    }

    /**
     * Several codes share one key, so distinct failures can show identical text; for example
     * ERROR_REQUEST_FAIL (2001), ERROR_REQUEST_FAIL_B, ERROR_REQUEST_FAIL_RETRY and TIME_OUT all
     * map to ew_error_request_fail.
     */
    private static String resolveMessageKey(int code) {
        switch (code) {
            case ERROR_PRODUCT_INVALID:
            case ERROR_PRODUCT_INVALID_B:
            case ERROR_PRODUCT_INVALID_C:
                return "ew_product_invalid";
            case ERROR_PAY_VALIDATE_FAIL:
                return "ew_error_pay_validate_fail";
            case ERROR_NO_SPECIAL_ITEM:
                return "ew_no_special_item";
            case ERROR_RECEIVE_NULL_DATA:
            case ERROR_RECEIVE_NULL_DATA_C:
            case ERROR_RECEIVE_NULL_DATA_B:
                return "ew_error_receive_null_data";
            case ERROR_NETWORK_DISCONNECTED:
                return "ew_error_network_disconnected";
            case ERROR_JSON_PARSE:
            case ERROR_JSON_PARSE_B:
            case ERROR_JSON_PARSE_C:
                return "ew_error_json_parse";
            case ERROR_REQUEST_FAIL:
            case ERROR_REQUEST_FAIL_B:
            case ERROR_REQUEST_FAIL_RETRY:
            case TIME_OUT:
                return "ew_error_request_fail";
            case ERROR_REQUEST_FAIL_WITH_MSG:
                return "ew_error_request_fail_with_msg";
            case ERROR_REQUEST_PARAM:
            case ERROR_REQUEST_PARAM_A:
            case ERROR_REQUEST_PARAM_B:
            case ERROR_REQUEST_PARAM_C:
            case ERROR_PARAM_C:
            case ERROR_PARAM_D:
            case ERROR_PARAM_E:
                return "ew_error_request_param";
            case ERROR_ORDER_DUPLICATED:
            case ERROR_SESSION_INVALID:
                return "ew_error_order_duplicated";
            // Reuses the key of ERROR_NETWORK_DISCONNECTED (2000), so both network codes show the
            // same message.
            case NETWORK_UNAVAILABLE:
                return "ew_error_network_disconnected";

            case ERROR_GOOGLE_PAY_INIT:
                return "ew_error_google_pay_init_fail";
            case ERROR_GOOGLE_PAY_QUERY:
                return "ew_error_google_pay_query_fail";
            case ERROR_GOOGLE_PAY_VALIDATE:
                return "ew_error_google_pay_validate_fail";
            case ERROR_GOOGLE_PAY_CONSUME:
                return "ew_error_google_pay_consume_fail";
            case ERROR_GOOGLE_PAY_PURCHASE:
                return "ew_error_google_pay_purchase_fail";
            case ERROR_HUAWEI_LOGIN:
                return "ew_error_huawei_login_fail";
            case ERROR_GOOGLE_PAY_ERROR:
            case ERROR_GOOGLE_PAY_ERROR_B:
            case ERROR_GOOGLE_PAY_ERROR_C:
                return "ew_error_google_pay_error";
            case ERROR_GOOGLE_ITEM_OWNED:
                return "ew_error_google_pay_item_already_owned";
            case ERROR_GOOGLE_PRODUCT_LIST:
                return "ew_error_google_product_list_invalid";
            case ERROR_GOOGLE_IAB_IN_PROGRESS:
                return "ew_error_google_pay_iab_async_in_progress";
            case ERROR_GOOGLE_LOGIN:
                return "ew_error_google_login_fail";
            case ERROR_INHERITANCE_LOGIN_CODE:
                return "ew_error_twitter_login_fail";
            case ERROR_INHERITANCE_LOGIN:
                return "ew_error_inheritance_login_fail";
            case ERROR_ACCOUNT_BOUND:
                return "ew_error_account_already_bound";
            case ERROR_FACEBOOK_LOGIN:
                return "ew_error_facebook_login_fail";
            case ERROR_TWITTER_BOUND:
                return "ew_error_twitter_already_bound";
        }
        // Reached by any code without a case, such as RESPONSE_OK, ERROR_TWITTER_LOGIN,
        // ERROR_PRODUCT_INVALID_D or ERROR_PAY_VALIDATE_B.
        return "ew_error_unknown";
    }
}
