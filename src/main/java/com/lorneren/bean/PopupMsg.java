/*
 * Holds one popup message: a pop type plus its PopupInfo entries, keyed by popId and kept in
 * insertion order.
 */
package com.lorneren.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PopupMsg implements Serializable
{

    private static final long serialVersionUID = 1L;

    private int popType;

    private final Map<Long, PopupInfo> infoMap;

    public PopupMsg()
    {
        this.infoMap = new LinkedHashMap<Long, PopupInfo>();
    }

    public int getPopType()
    {
        return popType;
    }

    public void setPopType(int popType)
    {
        this.popType = popType;
    }

    public Map<Long, PopupInfo> getInfoMap()
    {
        return infoMap;
    }

    /**
     * Null entries are ignored. An entry whose popId is already present replaces the old one, and
     * LinkedHashMap keeps the old position. A null popId is allowed as a key, so all entries with
     * a null id would share one slot.
     */
    public void addInfo(PopupInfo info) {
        if (info == null) {
            return;
        }

        this.infoMap.put(info.getPopId(), info);
    }

    @Override
    public String toString()
    {
        return "{" +
                "\"popType\":" + popType +
                ",\"infoMap\":" + infoMap +
                '}';
    }
}
