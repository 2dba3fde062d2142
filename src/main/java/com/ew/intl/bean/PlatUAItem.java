/*
 * Holds an immutable title and url pair, Serializable with a fixed version id.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * One agreement link of the platform-account screens: its title and its page url.
 */
public class PlatUAItem implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String url;

    public PlatUAItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
