/*
 * Holds the data for one share action: target url, title, icon url and download url. Each setter
 * returns this, so a caller can fill an instance in a single chained expression.
 */
package com.ew.intl.bean;

/**
 * 分享数据.
 *
 */

public class ShareData {
    // 要分享的url
    private String url;
    // 标题
    private String title;
    // 图标的url
    private String iconUrl;
    // 下载url
    private String downloadUrl;

    public String getUrl() {
        return url;
    }

    public ShareData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ShareData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public ShareData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    public String toString() {
        // Prefixes the object with a "ShareData" label, so the result is a key-value fragment
        // rather than a standalone JSON object. Values are not escaped.
        return "\"ShareData\":" +
                "{\"url\":\"" + url +
                "\",\"title\":\"" + title +
                "\",\"iconUrl\":\"" + iconUrl +
                "\",\"downloadUrl\":\"" + downloadUrl +
                "\"}";
    }
}
