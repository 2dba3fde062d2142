/*
 * Mutable holder for one tid string; toString writes it as {"tid":"value"} verbatim, so a null tid
 * appears as the text null.
 */
package com.ew.intl.api;

public class PlatTid {

    protected String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return '{' +
                "\"tid\":\"" + tid + '\"' +
                '}';
    }
}
