/*
 * Holds the share settings the game sends as a JSON string. fromJson is the only way to fill the
 * fields, since the class has no setters and only the default constructor, and the getters read
 * them back; toString prints a JSON-like form for logs.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 分享参数
 */
public class EwShareConfig {
    //分享类型
    private int type;
    //分享平台
    private int platform;
    //标题
    private String title;
    //文本
    private String text;
    //标签
    private String tag;
    //图片地址
    private String imgUrl;
    //分享链接
    private String shareUrl;

    private static final String KEY_TYPE = "type";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TAG = "tag";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_SHARE_URL = "shareUrl";

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        return "\"EwShareConfig\":{" +
                "\"type\":" + type +
                ",\"platform\":" + platform +
                ",\"title\":\"" + title + '\"' +
                ",\"text\":\"" + text + '\"' +
                ",\"tag\":\"" + tag + '\"' +
                ",\"imgUrl\":\"" + imgUrl + '\"' +
                ",\"shareUrl\":\"" + shareUrl + '\"' +
                '}';
    }

    /**
     * Returns null for null or empty input or malformed JSON. No key is required: missing numbers
     * read 0 and missing text reads "".
     */
    public static EwShareConfig fromJson(String jsonStr) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // If parsing throws, this object is dropped and null is returned, so a caller never
            // gets a half-filled config.
            EwShareConfig config = new EwShareConfig();
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt yields 0 when the key is missing or its value cannot be read as a number; a
            // numeric string such as "2" reads 2.
            config.type = jsonObject.optInt(KEY_TYPE);
            config.platform = jsonObject.optInt(KEY_PLATFORM);
            // optString yields "" for a missing key and the text form of a number, so "title":5
            // reads "5".
            config.title = jsonObject.optString(KEY_TITLE);
            config.text = jsonObject.optString(KEY_TEXT);
            config.tag = jsonObject.optString(KEY_TAG);
            config.imgUrl = jsonObject.optString(KEY_IMG_URL);
            config.shareUrl = jsonObject.optString(KEY_SHARE_URL);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
