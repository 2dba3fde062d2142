/*
 * Game role data (ids, names, server, levels, creation time and game-defined fields) held by
 * OrderInfo and GameInfo and passed to several ICpFun calls. It is filled through chained setters
 * or by copying a com.lorneren.open.GameInfo, and toString renders it as a JSON-style fragment
 * that appears inside OrderInfo and GameInfo output.
 */
package com.lorneren.openapi;

public class RoleInfo {

    /**
     * openId through roleVipLevel start as null, while the fields from roleCreateTime onward start
     * as "".
     */
    private String openId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;
    private String roleVipLevel;
    private String roleCreateTime = "";
    private String properties = "";  //游戏自定义角色字段
    private String combatValue = "";
    private String gameVersion = "";
    private String gameUnion = "";

    public RoleInfo() {
    }

    /**
     * The parameter type is fully qualified because this package has its own GameInfo class. A
     * null argument keeps every default; otherwise ten fields are copied, with getVipLevel feeding
     * roleVipLevel. openId and roleCreateTime are never copied, so they stay null and "", while
     * properties, combatValue, gameUnion and gameVersion take whatever the source returns,
     * replacing their "" defaults.
     */
    public RoleInfo(com.lorneren.open.GameInfo gameInfo) {
        if(gameInfo != null) {
            this.roleId = gameInfo.getRoleId();
            this.roleName = gameInfo.getRoleName();
            this.serverId = gameInfo.getServerId();
            this.serverName = gameInfo.getServerName();
            this.roleLevel = gameInfo.getRoleLevel();
            this.roleVipLevel = gameInfo.getVipLevel();
            this.properties = gameInfo.getProperties();
            this.combatValue = gameInfo.getCombatValue();
            this.gameUnion = gameInfo.getGameUnion();
            this.gameVersion = gameInfo.getGameVersion();
        }
    }

    public String getOpenId() {
        return openId;
    }

    public RoleInfo setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public RoleInfo setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public RoleInfo setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public RoleInfo setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public String getProperties() {
        return properties;
    }

    public RoleInfo setProperties(String properties) {
        this.properties = properties;
        return this;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public RoleInfo setCombatValue(String combatValue) {
        this.combatValue = combatValue;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public RoleInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getGameUnion() {
        return gameUnion;
    }

    public RoleInfo setGameUnion(String gameUnion) {
        this.gameUnion = gameUnion;
        return this;
    }


    /**
     * Every field, including the levels and combatValue, is written as a quoted string, so an
     * unset openId shows as "openId":"null" while an unset roleCreateTime shows as
     * "roleCreateTime":"".
     */
    @Override
    public String toString() {
        return "\"RoleInfo\":{" +
                "\"openId\":\"" + openId + "\"," +
                "\"roleId\":\"" + roleId + "\"," +
                "\"roleName\":\"" + roleName + "\"," +
                "\"serverId\":\"" + serverId + "\"," +
                "\"serverName\":\"" + serverName + "\"," +
                "\"roleLevel\":\"" + roleLevel + "\"," +
                "\"roleVipLevel\":\"" + roleVipLevel + "\"," +
                "\"roleCreateTime\":\"" + roleCreateTime + "\"," +
                "\"properties\":\"" + properties + "\"," +
                "\"combatValue\":\"" + combatValue + "\"," +
                "\"gameVersion\":\"" + gameVersion + "\"," +
                "\"gameUnion\":\"" + gameUnion + "\"" + "}";
    }
}
