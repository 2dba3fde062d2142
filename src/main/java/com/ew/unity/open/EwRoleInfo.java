/*
 * Holds a game role's server, identity, level and creation-time data, all as strings, with chained
 * setters that return this. fromJson fills every field from a JSON string and also parses the
 * nested roleInfo of EwGameInfo and EwOrderInfo. Its null-on-empty behavior therefore decides
 * whether those objects end up with a role. toString renders a JSON-like fragment for logging;
 * there is no toJson.
 */
package com.ew.unity.open;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 角色信息
 */
public class EwRoleInfo {

    //服务器ID
    private String serverId;
    //服务器名
    private String serverName;
    //角色ID
    private String roleId;
    //角色名
    private String roleName;
    //创建角色时间：角色创建时的unix值
    private String roleCreateTime;
    //角色等级：数值型，没有可填空
    private String roleLevel;
    //vip等级：数值型，没有可填空
    private String roleVipLevel;
    //角色属性，没有可填空
    private String properties = "";
    //角色战力，没有可填空
    private String combatValue = "";
    //游戏版本，没有可填空
    private String gameVersion = "";

    /**
     * 服务器ID
     */
    private static final String KEY_SERVER_ID = "serverId";
    /**
     * 服务器名
     */
    private static final String KEY_SERVER_NAME = "serverName";
    /**
     * 角色ID
     */
    private static final String KEY_ROLE_ID = "roleId";
    /**
     * 角色名
     */
    private static final String KEY_ROLE_NAME = "roleName";
    /**
     * 创建角色时间：角色创建时的unix值
     */
    private static final String KEY_ROLE_CREATE_TIME = "roleCreateTime";
    /**
     * 角色等级：数值型，没有可填空
     */
    private static final String KEY_ROLE_LEVEL = "roleLevel";
    /**
     * vip等级：数值型，没有可填空
     */
    private static final String KEY_ROLE_VIP_LEVEL = "roleVipLevel";

    /**
     * 角色属性，没有可填空
     */
    private static final String KEY_PROPERTIES = "properties";

    /**
     * 角色战力，没有可填空
     */
    private static final String KEY_COMBAT_VALUE = "combatValue";

    /**
     * 游戏版本，没有可填空
     */
    private static final String KEY_GAME_VERSION = "gameVersion";

    public String getServerId() {
        return serverId;
    }

    /**
     * Setters return this so a role can be built in one expression, e.g. new
     * EwRoleInfo().setServerId("1").setRoleId("42").
     */
    public EwRoleInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public EwRoleInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public EwRoleInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public EwRoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * Stored as text; no numeric conversion is done here, so the caller supplies the string form.
     */
    public EwRoleInfo setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public EwRoleInfo setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public EwRoleInfo setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    public String getProperties() {
        return properties;
    }

    /**
     * Passing null replaces the empty-string default, and toString will then print the text null.
     */
    public EwRoleInfo setProperties(String properties) {
        this.properties = properties;
        return this;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public EwRoleInfo setCombatValue(String combatValue) {
        this.combatValue = combatValue;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public EwRoleInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    @Override
    public String toString() {
        // Every field is quoted, so numeric levels appear as strings, and null fields print as the
        // text null.
        return "\"EwRoleInfo\":{" +
                "\"serverId\":\"" + serverId + '\"' +
                ",\"serverName\":\"" + serverName + '\"' +
                ",\"roleId\":\"" + roleId + '\"' +
                ",\"roleName\":\"" + roleName + '\"' +
                ",\"roleCreateTime\":\"" + roleCreateTime + '\"' +
                ",\"roleLevel\":\"" + roleLevel + '\"' +
                ",\"roleVipLevel\":\"" + roleVipLevel + '\"' +
                ",\"properties\":\"" + properties + '\"' +
                ",\"combatValue\":\"" + combatValue + '\"' +
                ",\"gameVersion\":\"" + gameVersion + '\"' +
                '}';
    }

    public static EwRoleInfo fromJson(String jsonStr){
        // Null or empty input returns null; EwGameInfo and EwOrderInfo get this when their
        // roleInfo key is missing, since optString then returns an empty string.
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        EwRoleInfo roleInfo;
        try {
            // Any exception below discards this instance and returns null.
            roleInfo = new EwRoleInfo();
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns "" for absent keys and the text form of numbers, so {"serverId":7}
            // yields serverId "7".
            roleInfo.setServerId(jsonObject.optString(KEY_SERVER_ID));
            roleInfo.setServerName(jsonObject.optString(KEY_SERVER_NAME));
            roleInfo.setRoleId(jsonObject.optString(KEY_ROLE_ID));
            roleInfo.setRoleName(jsonObject.optString(KEY_ROLE_NAME));

            roleInfo.setRoleLevel(jsonObject.optString(KEY_ROLE_LEVEL));
            roleInfo.setRoleVipLevel(jsonObject.optString(KEY_ROLE_VIP_LEVEL));
            // A numeric creation time such as 12345 in the JSON is read as the string "12345".
            roleInfo.setRoleCreateTime(jsonObject.optString(KEY_ROLE_CREATE_TIME));

            // Absent keys set these three to empty strings, matching their field defaults, so
            // parsed and newly constructed objects agree.
            roleInfo.setProperties(jsonObject.optString(KEY_PROPERTIES));
            roleInfo.setCombatValue(jsonObject.optString(KEY_COMBAT_VALUE));
            roleInfo.setGameVersion(jsonObject.optString(KEY_GAME_VERSION));
            return roleInfo;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
