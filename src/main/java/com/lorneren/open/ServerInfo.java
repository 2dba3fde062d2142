/*
 * Holds a user's zone-to-server table with a default zone, and resolves a zone to its server
 * string, giving an empty string when the zone has no entry.
 */
package com.lorneren.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerInfo {
    private String openId;
    private String defaultZone;
    private Map<String, ZoneServer> serverList = new LinkedHashMap<>();

    /**
     * Copies the given entries into this object's own LinkedHashMap, so iteration keeps the
     * caller's order; a null map leaves the table empty instead of failing.
     */
    public ServerInfo(String openId, String defaultZone, Map<String, ZoneServer> serverList) {
        this.openId = openId;
        this.defaultZone = defaultZone;
        if (serverList != null) {
            this.serverList.clear();
            this.serverList.putAll(serverList);
        }
    }

    public String getOpenId() {
        return openId;
    }

    public String getDefaultZone() {
        return defaultZone;
    }

    /**
     * Returns the internal map itself, so entries put or removed through it change what getServer
     * finds.
     */
    public Map<String, ZoneServer> getServerList() {
        return serverList;
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "openId='" + openId + '\'' +
                ", defaultZone='" + defaultZone + '\'' +
                ", serverList=" + serverList +
                '}';
    }

    /**
     * Returns "" rather than null for an unknown or null zone, so callers need no null check;
     * getDefaultServer relies on this when defaultZone has no entry.
     */
    public String getServer(String zone) {
        ZoneServer zoneServer = this.serverList.get(zone);
        return zoneServer == null ? "" : zoneServer.getServer();
    }

    public String getDefaultServer() {
        return getServer(defaultZone);
    }
}
