/*
 * Carries the game's server and role details as plain strings and can be passed between Android
 * components as a Parcelable. These are the server and role ids and names, role and VIP levels,
 * properties, combat value and game version. The four-argument constructor fills only the server
 * and role ids and names; the other five fields stay null until they are set. toString builds
 * JSON-like text by direct concatenation, so a null field appears as the word null inside quotes.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EwGameInfo implements Parcelable {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    /**
     * Kept as a single string; this class does not parse or interpret its contents.
     */
    private String properties;
    private String combatValue;
    private String gameVersion;

    public EwGameInfo() {

    }

    /**
     * The five fields not passed here, from roleLevel to gameVersion, remain null.
     */
    public EwGameInfo(String serverId, String serverName, String roleId, String roleName) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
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

    @Override
    public String toString() {
        // Values are inserted without escaping.
        return "{" +
                "\"serverId\":\"" + serverId + "\"" +
                ",\"serverName\":\"" + serverName + "\"" +
                ",\"roleId\":\"" + roleId + "\"" +
                ",\"roleName\":\"" + roleName + "\"" +
                ",\"roleLevel\":\"" + roleLevel + "\"" +
                ",\"vipLevel\":\"" + vipLevel + "\"" +
                ",\"properties\":\"" + properties + "\"" +
                ",\"combatValue\":\"" + combatValue + "\"" +
                ",\"gameVersion\":\"" + gameVersion + "\"" +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine strings, from serverId to gameVersion. The Parcel constructor reads them
        // back by position, so adding a field means adding it at the same place in both methods.
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(vipLevel);
        dest.writeString(properties);
        dest.writeString(combatValue);
        dest.writeString(gameVersion);
    }

    /**
     * Reads in the same order writeToParcel writes. Null strings survive the round trip because
     * writeString and readString both handle null.
     */
    protected EwGameInfo(Parcel in) {
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        vipLevel = in.readString();
        properties = in.readString();
        combatValue = in.readString();
        gameVersion = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds the object from a Parcel. newArray
     * only allocates an empty array.
     */
    public static final Creator<EwGameInfo> CREATOR = new Creator<EwGameInfo>() {
        @Override
        public EwGameInfo createFromParcel(Parcel in) {
            return new EwGameInfo(in);
        }

        @Override
        public EwGameInfo[] newArray(int size) {
            return new EwGameInfo[size];
        }
    };
}
