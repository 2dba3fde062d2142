/*
 * Error value that Callback.onError receives, built directly or from a code through createError.
 * The two-argument constructor leaves both transaction ids null, and alertType stays 0 until
 * setAlertType is called. clientTid has no getter or setter, so it is fixed at construction and
 * seen only in toString.
 */
package com.ew.intl.open;

import com.ew.intl.api.ErrorCodes;

/**
 * SDK error: code, message, the client and server transaction ids, and the alert type (1 asks for
 * a dialog, see ErrorCodes.isAlertError). Mutable, so a prefilled error can be completed later.
 */
public class ExError {
    private int code;
    private String msg;
    private String clientTid;
    private String serverTid;
    private int alertType;

    public ExError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ExError(int code, String msg, String clientTid, String serverTid) {
        this.code = code;
        this.msg = msg;
        this.clientTid = clientTid;
        this.serverTid = serverTid;
    }

    /**
     * Error whose message is the text that ErrorCodes maps the code to, formatted with args.
     */
    public static ExError createError(int code, Object... args) {
        // args fill the message template that ErrorCodes holds for code; both transaction ids stay
        // null.
        return new ExError(code, ErrorCodes.getFormattedMessage(code, args));
    }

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

    public String getServerTid() {
        return serverTid;
    }

    public void setServerTid(String serverTid) {
        this.serverTid = serverTid;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    @Override
    public String toString() {
        return "ExError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", clientTid='" + clientTid + '\'' +
                ", serverTid='" + serverTid + '\'' +
                ", alertType=" + alertType +
                '}';
    }
}
