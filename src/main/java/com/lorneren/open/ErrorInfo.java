/*
 * Reports an error with a code, a message, clientTid and serverTid strings, and an alertType flag
 * that decides whether customer service is offered. Both constructors start alertType at 0. Only
 * setAlertType changes it, and the flag is read only through shouldShowCustomService and toString.
 */
package com.lorneren.open;

public class ErrorInfo {
    /**
     * 是否显示客服：0否，1是
     */
    private int alertType;
    private int errorCode;
    private String errorMsg;
    private String clientTid;
    private String serverTid;

    /**
     * Sets both clientTid and serverTid to null, which toString prints as a quoted "null".
     */
    public ErrorInfo(int errorCode, String errorMsg) {
        this(errorCode,errorMsg, null, null);
    }

    public ErrorInfo(int errorCode, String errorMsg, String clientTid, String serverTid) {
        this.alertType = 0;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.clientTid = clientTid;
        this.serverTid = serverTid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getClientTid() {
        return clientTid;
    }

    public void setClientTid(String clientTid) {
        this.clientTid = clientTid;
    }

    public String getServerTid() {
        return serverTid;
    }

    public void setServerTid(String serverTid) {
        this.serverTid = serverTid;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    @Override
    public String toString() {
        // Emits the keys code and msg rather than the field names errorCode and errorMsg.
        return "{" +
                "\"code\":" + errorCode +
                ",\"msg\":\"" + errorMsg + "\"" +
                ",\"clientTid\":\"" + clientTid + "\"" +
                ",\"serverTid\":\"" + serverTid + "\"" +
                ",\"alertType\":" + alertType +
                '}';
    }

    /**
     * True only when alertType is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean shouldShowCustomService() {
        return alertType == 1;
    }
}
