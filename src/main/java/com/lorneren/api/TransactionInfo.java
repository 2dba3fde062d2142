/*
 * Holds the trace id from a response's meta block; toString wraps it in quotes, so a null tid
 * shows as "null".
 */
package com.lorneren.api;

/**
 * The "meta" block of a response; tid is the server's trace id.
 */
class TransactionInfo {

    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"tid\":\"" + tid + "\"" +
                '}';
    }
}
