/*
 * Carries one role event: an event type code, a free-form extend string and an optional
 * EwRoleInfo, set through chained setters that return this. fromJson builds an instance from a
 * JSON string and hands the nested roleInfo text to EwRoleInfo.fromJson. toString renders a
 * JSON-like fragment for logging.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 角色收集数据
 */
public class EwGameInfo {

    //事件类型：1.玩家注册账号、登录，2.创建角色，3.角色升级，4.角色登出
    /**
     * 用户登录
     */
    public static final int EVENT_TYPE_LOGIN = 1;
    /**
     * 用户创建角色
     */
    public static final int EVENT_TYPE_CREATE = 2;
    /**
     * 用户角色升级
     */
    public static final int EVENT_TYPE_LEVEL_UP = 3;
    /**
     * 用户角色注销
     */
    public static final int EVENT_TYPE_LOGOUT = 4;

    /**
     * Meant to hold one of the EVENT_TYPE_ constants above; no range check is made on set or
     * parse.
     */
    private int eventType;
    private String extend;
    private EwRoleInfo roleInfo;

    private static final String KEY_EVENT_TYPE = "eventType";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_ROLE_INFO = "roleInfo";

    public int getEventType() {
        return eventType;
    }

    public EwGameInfo setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public EwGameInfo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public EwRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public EwGameInfo setRoleInfo(EwRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        return this;
    }

    @Override
    public String toString() {
        // Output is a key-prefixed fragment for logs, not a standalone object; roleInfo is
        // embedded through its own toString, and null fields print as the text null.
        return "\"EwCollectInfo\":{" +
                "\"dataType\":" + eventType +
                ",\"roleInfo\":\"" + roleInfo + '\"' +
                ",\"extend\":\"" + extend + '\"' +
                '}';
    }

    public static EwGameInfo fromJson(String jsonStr){
        // Null or empty input returns null without attempting to parse.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        EwGameInfo collectInfo;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            collectInfo = new EwGameInfo();
            // getInt makes eventType mandatory: a missing or non-numeric value throws, and the
            // method returns null. extend falls back to an empty string, and roleInfo falls back
            // to null because optString gives "" and EwRoleInfo.fromJson returns null for empty
            // text. A nested roleInfo object also works, since optString returns its JSON text.
            collectInfo.setEventType(jsonObj.getInt(KEY_EVENT_TYPE))
            .setExtend(jsonObj.optString(KEY_EXTEND))
            .setRoleInfo(EwRoleInfo.fromJson(jsonObj.optString(KEY_ROLE_INFO)));
            return collectInfo;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
