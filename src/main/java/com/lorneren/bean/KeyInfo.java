/*
 * Serializable holder of one key string, set only through the constructor; the no-argument
 * constructor leaves it null for later use.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * The transport key of the requests after init: the "content" that the activation answers.
 * BaseApi encrypts with it by default; activation, init and the server query use the decoded
 * sign key instead.
 */
public class KeyInfo implements Serializable {

    /**
     * A fixed value, so serialized instances still match the class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String key;

    public KeyInfo() {
    }

    public KeyInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
