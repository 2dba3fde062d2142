/*
 * Groups popup messages by pop type, keeping one message per type, and offers lookups for types 1
 * and 2.
 */
package com.lorneren.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.lorneren.util.CollectionUtils;

public class PopupData implements Serializable
{

    private static final long serialVersionUID = 1L;

    private final Map<Integer, PopupMsg> msgMap;

    public PopupData()
    {
        this.msgMap = new HashMap<Integer, PopupMsg>();
    }

    public Map<Integer, PopupMsg> getMsgMap() {
        return msgMap;
    }

    /**
     * Drops null messages, messages with pop type 0 and messages whose info map fails
     * CollectionUtils.isNotEmpty. A second message with the same type replaces the first.
     */
    public void addPopupMsg(PopupMsg msg) {
        if (msg == null
                || msg.getPopType() == 0
                || !CollectionUtils.isNotEmpty(msg.getInfoMap())) {
            return;
        }

        this.msgMap.put(msg.getPopType(), msg);
    }

    @Override
    public String toString() {
        return "{" +
                "\"msgMap\":" + msgMap +
                '}';
    }

    public PopupMsg getMsgOne() {
        // The int literal is boxed to Integer to match the map's key type, so the lookup finds a
        // message stored under pop type 1.
        return msgMap.get(1);
    }

    public PopupMsg getMsgTwo() {
        return msgMap.get(2);
    }
}
