/*
 * Snapshot of a player's role for reporting: server id and name, role id, name, level and VIP
 * level, creation time, properties, combat value, game version, union name and server start time.
 * Most values are strings, levels included, while serverStartTime is a long. It can be filled from
 * an openapi RoleInfo or built empty and set field by field. toString renders it as a quoted-key
 * fragment that other objects' output embeds.
 */
package com.lorneren.open;

import com.lorneren.openapi.RoleInfo;

public class GameInfo {
    /**
     * 区服ID
     */
    private String serverId;

    /**
     * 区服名称
     */
    private String serverName;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色等级
     */
    private String roleLevel;

    /**
     * 角色vip等级
     */
    private String vipLevel;

    /**
     * 角色创建时间
     */
    private String roleCreateTime;

    /**
     * 角色身上的属性集合
     */
    private String properties;

    /**
     * 角色战斗力
     */
    private String combatValue;

    /**
     * 游戏版本
     */
    private String gameVersion;
    /**
     * 游戏中的联盟公会名称
     */
    private String gameUnion;

    /**
     * 区服开始时间
     */
    private long serverStartTime;


    /**
     * Copies each RoleInfo getter into the matching field, with getRoleVipLevel feeding vipLevel.
     * serverStartTime is not among them and stays 0. A null roleInfo leaves every field unset, so
     * PayConfig can pass the result of getRoleInfo without checking it first.
     */
    public GameInfo(RoleInfo roleInfo) {
        if (roleInfo != null) {
            this.serverId = roleInfo.getServerId();
            this.serverName = roleInfo.getServerName();
            this.roleId = roleInfo.getRoleId();
            this.roleName = roleInfo.getRoleName();
            this.roleLevel = roleInfo.getRoleLevel();
            this.vipLevel = roleInfo.getRoleVipLevel();
            this.roleCreateTime = roleInfo.getRoleCreateTime();
            this.properties = roleInfo.getProperties();
            this.combatValue = roleInfo.getCombatValue();
            this.gameVersion = roleInfo.getGameVersion();
            this.gameUnion = roleInfo.getGameUnion();
        }
    }

    /**
     * All strings stay null and serverStartTime stays 0 until setters run.
     */
    public GameInfo() {

    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * Levels are text, so level 10 is stored as "10" and no numeric check is applied.
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameUnion() {
        return gameUnion;
    }

    public void setGameUnion(String gameUnion) {
        this.gameUnion = gameUnion;
    }

    public long getServerStartTime() {
        return serverStartTime;
    }

    /**
     * The only way to set this value; neither constructor fills it.
     */
    public void setServerStartTime(long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * Unlike the other setters this returns this, so it can be chained: new
     * GameInfo().setRoleCreateTime(t) yields the same new instance.
     */
    public GameInfo setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    @Override
    public String toString() {
        // Every field except serverStartTime is wrapped in double quotes, so an unset roleId
        // prints as "roleId":"null" while serverStartTime prints as a bare 0.
        return "\"GameInfo\":" +
                "{\"serverId\":\"" + serverId + "\"" +
                ",\"serverName\":\"" + serverName + "\"" +
                ",\"roleId\":\"" + roleId + "\"" +
                ",\"roleName\":\"" + roleName + "\"" +
                ",\"roleLevel\":\"" + roleLevel + "\"" +
                ",\"vipLevel\":\"" + vipLevel + "\"" +
                ",\"roleCreateTime\":\"" + roleCreateTime + "\"" +
                ",\"properties\":\"" + properties + "\"" +
                ",\"combatValue\":\"" + combatValue + "\"" +
                ",\"gameVersion\":\"" + gameVersion + "\"" +
                ",\"gameUnion\":\"" + gameUnion + "\"" +
                ",\"serverStartTime\":" + serverStartTime +
                '}';
    }
}
