/*
 * Event record a game reports about one of its roles: an event type, a free-form extra string and
 * a RoleInfo, filled through chained setters or copied from a CollectInfo. The GameInfoCompat
 * extra methods are aliases over the same extend field.
 */
package com.lorneren.openapi;

import com.lorneren.open.CollectInfo;

public class GameInfo implements GameInfoCompat {

    /**
     * 新角色创建事件
     */
    public static final int EVENT_TYPE_ROLE_CREATE = 0;

    /**
     * 角色登录事件
     */
    public static final int EVENT_TYPE_ROLE_LOGIN = 1;

    /**
     * 角色升级事件
     */
    public static final int EVENT_TYPE_ROLE_LEVEL_UP = 2;

    /**
     * 角色登出事件
     */
    public static final int EVENT_TYPE_ROLE_EXIT = 3;

    /**
     * 新手教程
     */
    public static final int EVENT_TYPE_TUTORIAL_FINISHED = 101;

    /**
     * 游戏自定义事件
     */
    public static final int EVENT_TYPE_OTHER = 108;


    private RoleInfo roleInfo;

    /**
     * Accepts any int, with no check against the EVENT_TYPE_ constants, and defaults to 0, which
     * equals EVENT_TYPE_ROLE_CREATE.
     */
    private int eventType;

    private String extend;


    public GameInfo() {
    }

    /**
     * A null collectInfo copies nothing, so roleInfo stays null and eventType stays 0; otherwise
     * roleInfo is always a new RoleInfo built from the collected game info.
     */
    public GameInfo(CollectInfo collectInfo) {
        if(collectInfo != null) {
            this.eventType = collectInfo.getEventType();
            this.extend = collectInfo.getExtra();
            this.roleInfo = new RoleInfo(collectInfo.getGameInfo());
        }
    }

    public int getEventType() {
        return eventType;
    }

    public GameInfo setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public GameInfo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public GameInfo setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        return this;
    }

    /**
     * Writes the extend field under the key "extra" and embeds the role's own toString fragment
     * unquoted.
     */
    @Override
    public String toString() {
        return "\"GameInfo\":{" +
                "\"eventType\":" + eventType + "," +
                "\"extra\":\"" + extend + "\"" + "," +
                "\"roleInfo\":" + roleInfo +
                '}';
    }

    /**
     * setExtra and setExtend write the same field, so a value set through either name is read back
     * through both.
     */
    @Override
    public void setExtra(String extra) {
        setExtend(extra);
    }

    @Override
    public String getExtra() {
        return getExtend();
    }
}
