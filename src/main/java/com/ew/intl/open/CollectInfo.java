/*
 * Mutable holder for one event report that the game fills through setters and passes to
 * EwSDK.collectData, which hands it on to SdkCore unchanged. The event type is a bare int with no
 * range check here, and gameInfo and extra read null until they are set.
 */
package com.ew.intl.open;

import com.ew.intl.bean.EwGameInfo;

/**
 * One game event report: the event type, the role it concerns and a free extra string.
 */
public class CollectInfo {
    private int eventType;
    private EwGameInfo gameInfo;
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public EwGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Log text; gameInfo is printed through its own toString, and a null gameInfo or extra
        // prints as null.
        return "CollectInfo{" +
                "eventType=" + eventType +
                ", gameInfo=" + gameInfo +
                ", extra='" + extra + '\'' +
                '}';
    }
}
