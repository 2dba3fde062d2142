/*
 * Describes a community page to open: a platform code from the constants DEFAULT (0) through
 * NAVER_GAME (7), a URL, a raw extend string and a key-value map of extra parameters. The map and
 * the extend string are separate: addExtend fills the map, setExtend sets the string, and neither
 * touches the other.
 */
package com.lorneren.open;

import android.text.TextUtils;

import com.lorneren.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class CommunityInfo {

    public static final int DEFAULT = 0;
    public static final int FACEBOOK = 1;
    public static final int TWITTER = 2;
    public static final int NAVER_CAFE = 3;
    public static final int LINE = 4;
    public static final int DISCORD = 5;
    public static final int CAFE = 6;
    public static final int NAVER_GAME = 7;


    /**
     * 社区平台
     */
    private int platform;

    /**
     * 打开地址
     */
    private String url;


    private String extend;
    /**
     * Final and created eagerly, so getExtendMap never returns null; adding a key again overwrites
     * the earlier value.
     */
    private final Map<String, String> extendMap = new HashMap<>();

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Skips null or empty keys, which TextUtils.isEmpty reports; a null value is still stored
     * under a valid key.
     */
    public void addExtend(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            extendMap.put(key, value);
        }
    }

    /**
     * Merges only when CollectionUtils.isNotEmpty accepts the map; putAll overwrites entries whose
     * keys already exist.
     */
    public void addExtend(Map<String, String> map) {
        if (CollectionUtils.isNotEmpty(map)) {
            extendMap.putAll(map);
        }
    }

    /**
     * Returns the live map, so a caller's changes alter this object's extras.
     */
    public Map<String, String> getExtendMap() {
        return extendMap;
    }

    @Override
    public String toString() {
        return "\"CommunityInfo\":" +
                "{\"platform\":" + platform +
                ",\"url\":\"" + url + "\"" +
                ",\"extend\":\"" + extend + "\"" +
                ",\"extendMap\":" + extendMap +
                '}';
    }
}
