/*
 * Plain mutable bean of a share's content: two int codes (event type and platform), a tag, and
 * text, image and link fields. The fields are filled through setters and read back through
 * getters. toString builds a JSON-shaped string by concatenation: ints appear as bare numbers, for
 * example eventType 2 gives "eventType":2. Strings are placed inside quotes, so a null field
 * appears as "null".
 */
package com.lorneren.bean;

/**
 * Share content answered by the server; ShareConfig.create(ShareInfo) copies it.
 */
public class ShareInfo {

    /**
     * Stays 0 until set, as platform does; the strings stay null.
     */
    private int eventType;

    private int platform;

    private String tag;

    private String title;

    private String text;

    private String imageUrl;

    private String shareUrl;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Values are inserted as they are, with no escaping applied.
        return "{" +
                "\"eventType\":" + eventType +
                ",\"platform\":" + platform +
                ",\"tag\":\"" + tag + "\"" +
                ",\"title\":\"" + title + "\"" +
                ",\"text\":\"" + text + "\"" +
                ",\"imageUrl\":\"" + imageUrl + "\"" +
                ",\"shareUrl\":\"" + shareUrl + "\"" +
                '}';
    }
}
