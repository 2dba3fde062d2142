/*
 * Constant table of integer result flags and numeric error codes: RESULT_FAIL and RESULT_SUCCESS
 * mark the outcome, while the 100xxx and 500xxx values identify specific failures.
 */
package com.ew.intl.api;

public class PlatCodes {

    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;

    /**
     * Most codes are package-private, so only classes in com.ew.intl.api can use them; the
     * login-expired, verify-failed and unknown-error codes are public.
     */
    static final int CODE_PARAM_ERROR = 100001;
    static final int CODE_TOKEN_ERROR = 100002;
    static final int CODE_ACCOUNT_ERROR = 100003;
    static final int CODE_PASSWORD_ERROR = 100005;
    static final int CODE_SIGN_ERROR = 100007;
    static final int CODE_USER_NOT_FOUND = 100016;
    static final int CODE_ORDER_ERROR = 100022;
    static final int CODE_PAY_ERROR = 100023;
    static final int CODE_NETWORK_ERROR = 100025;
    static final int CODE_SERVER_BUSY = 100027;
    static final int CODE_SERVER_ERROR = 100028;
    static final int CODE_ACCOUNT_LOCKED = 100033;
    static final int CODE_ACCOUNT_DISABLED = 100034;
    public static final int CODE_LOGIN_EXPIRED = 100036;
    public static final int CODE_VERIFY_FAILED = 100037;
    static final int CODE_REGISTER_EXISTS = 100038;
    static final int CODE_LOCAL_ERROR = 500001;
    public static final int CODE_UNKNOWN_ERROR = 500002;
    
}
