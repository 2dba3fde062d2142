/*
 * Holds a community entry's platform number, address and extend text. Only fromJson fills them
 * from a JSON string; a directly constructed instance keeps 0 and nulls. toString shows the entry
 * as a quoted-key fragment.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 社区信息
 */
public class EwCommunityInfo {
    //社区平台
    private int platform;
    //社区地址，没有可填空
    private String url;
    //扩展参数(JSON)，没有可填空
    private String extend;

    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_URL = "url";
    private static final String KEY_EXTEND = "extend";

    public int getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getExtend() {
        return extend;
    }

    @Override
    public String toString() {
        // The output is a member, "EwCommunityInfo":{...}, rather than a whole JSON object. For
        // platform 2, url "u" and extend "" it reads
        // "EwCommunityInfo":{"platform":2,"url":"u","extend":""}.
        return "\"EwCommunityInfo\":{" +
                "\"platform\":" + platform +
                ",\"url\":\"" + url + '\"' +
                ",\"extend\":\"" + extend + '\"' +
                '}';
    }

    /**
     * Returns null for null or empty input or malformed JSON. No key is required: a missing
     * platform reads 0 and missing text reads "". extend may be given as a JSON object or as its
     * text; either way it is kept as text.
     */
    public static EwCommunityInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            EwCommunityInfo info = new EwCommunityInfo();
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt also accepts a numeric string such as "3", and gives 0 when the value is
            // missing or not a number.
            info.platform = jsonObject.optInt(KEY_PLATFORM);
            info.url = jsonObject.optString(KEY_URL);
            // optString turns a nested object into its JSON text, which is how extend keeps either
            // form as text.
            info.extend = jsonObject.optString(KEY_EXTEND);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
