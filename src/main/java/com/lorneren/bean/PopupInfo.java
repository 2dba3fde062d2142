/*
 * Describes one popup entry: an id, an action type, a title, an image URL and a link URL. fromJson
 * builds it from a JSON object, and PopupMsg stores these entries keyed by popId.
 */
package com.lorneren.bean;

import com.lorneren.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PopupInfo implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, used as the map key when PopupMsg.addInfo stores this entry.
     */
    private Long popId;

    private int actionType;

    private String title;

    private String imgUrl;

    private String url;

    public Long getPopId() {
        return popId;
    }

    public void setPopId(Long popId) {
        this.popId = popId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "{" +
                "\"popId\":" + popId +
                ",\"actionType\":" + actionType +
                ",\"title\":\"" + title + "\"" +
                ",\"imgUrl\":\"" + imgUrl + "\"" +
                ",\"url\":\"" + url + "\"" +
                '}';
    }

    /**
     * The JSON key names that fromJson reads. The id arrives under "id" but is stored as popId.
     */
    private static final String KEY_ID = "id";

    private static final String KEY_ACTION = "actionType";

    private static final String KEY_TITLE = "title";

    private static final String KEY_IMG_URL = "imgUrl";

    private static final String KEY_URL = "url";

    /**
     * Returns null for a null object rather than an empty PopupInfo, and PopupMsg.addInfo ignores
     * a null. Every field goes through a JsonUtils read, so the value for a missing key depends on
     * those helpers.
     */
    public static PopupInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        PopupInfo info = new PopupInfo();
        info.setPopId(JsonUtils.getLong(obj, KEY_ID));
        info.setActionType(JsonUtils.getInt(obj, KEY_ACTION));
        info.setTitle(JsonUtils.getString(obj, KEY_TITLE));
        info.setImgUrl(JsonUtils.getString(obj, KEY_IMG_URL));
        info.setUrl(JsonUtils.getString(obj, KEY_URL));
        return info;
    }
}
