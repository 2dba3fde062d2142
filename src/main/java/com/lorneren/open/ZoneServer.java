/*
 * Immutable pair of zone and server strings, set once in the constructor and read back through
 * getters; toString shows both in single quotes and prints a null value as null.
 */
package com.lorneren.open;

public class ZoneServer {
    private String zone;
    private String server;

    public ZoneServer(String zone, String server) {
        this.zone = zone;
        this.server = server;
    }

    public String getZone() {
        return zone;
    }

    public String getServer() {
        return server;
    }

    @Override
    public String toString() {
        return "ZoneServer{" +
                "zone='" + zone + '\'' +
                ", server='" + server + '\'' +
                '}';
    }
}
