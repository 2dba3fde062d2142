/*
 * Holds one mutable text string; toString wraps it in a JSON-like object under the key "content".
 */
package com.ew.intl.bean;

/**
 * 文字内容
 */

public class TextContent {
    /**
     * 文字内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "{" +
                "\"content\":\"" + content + '\"' +
                '}';
    }
}
