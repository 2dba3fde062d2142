/*
 * Packages one data-collection event made of an event type code, a free-form extra string and a
 * GameInfo snapshot of the role. It can be built empty and filled through setters. It can also be
 * converted from the openapi GameInfo, in which case role fields are copied into a fresh local
 * GameInfo. toString renders the event as a quoted-key fragment for logging.
 */
package com.lorneren.open;

import com.lorneren.openapi.RoleInfo;

public class CollectInfo {

    /**
     * 创建角色
     */
    public static final int EVENT_TYPE_CREATE = 0;
    /**
     * 角色登录
     */
    public static final int EVENT_TYPE_LOGIN = 1;
    /**
     * 角色升级
     */
    public static final int EVENT_TYPE_LEVEL_UP = 2;
    /**
     * 角色退出
     */
    public static final int EVENT_TYPE_ROLE_EXIT = 3;
    /**
     * 进入区服
     */
    public static final int EVENT_TYPE_ENTER_SERVER = 5;
    /**
     * 加入公会
     */
    public static final int EVENT_TYPE_JOIN_UNION = 6;

    /**
     * 教程结束
     */
    public static final int EVENT_TYPE_TUTORIAL_FINISHED = 101;

    /**
     * 成就解锁
     */
    public static final int EVENT_TYPE_ACHIEVEMENT_UNLOCKED = 102;

    /**
     * 完成任务
     */
    public static final int EVENT_TYPE_CHECK_POINT = 103;

    /**
     * 完成新手引导
     */
    public static final int EVENT_TYPE_FTUE = 104;

    /**
     * adjust规则事件
     */
    public static final int EVENT_TYPE_ADJUST = 105;

    /**
     * IAP事件
     */
    public static final int EVENT_TYPE_IAP = 106;

    /**
     * 游戏中事件
     */
    public static final int EVENT_TYPE_GAME_STATE = 107;

    /**
     * appsFlyer规则事件
     */
    @Deprecated
    public static final int EVENT_TYPE_APPSFLYER = 108;

    /**
     * 其他事件
     */
    public static final int EVENT_TYPE_OTHER = 108;

    /**
     * 数据收集事件类型 见EVENT_TYPE_*
     */
    private int eventType;

    /**
     * 数据收集信息汇总
     */
    private GameInfo gameInfo;

    /**
     * 收集的额外信息
     */
    private String extra;

    /**
     * Leaves eventType at 0, which equals EVENT_TYPE_CREATE, with extra and gameInfo null.
     */
    public CollectInfo() {
    }

    /**
     * Copies the event type and the extend text from the openapi GameInfo, then fills a new local
     * GameInfo from its RoleInfo, mapping getRoleVipLevel to vipLevel. A null info leaves the
     * object as the no-arg constructor would. A non-null info with a null RoleInfo still yields a
     * non-null but empty gameInfo.
     */
    public CollectInfo(com.lorneren.openapi.GameInfo info) {
        if (info != null) {
            this.eventType = info.getEventType();
            this.extra = info.getExtend();

            // Created before the RoleInfo check, so getGameInfo is non-null whenever info was
            // non-null.
            this.gameInfo = new GameInfo();
            RoleInfo roleInfo = info.getRoleInfo();
            if (roleInfo != null) {
                this.gameInfo.setRoleId(roleInfo.getRoleId());
                this.gameInfo.setRoleName(roleInfo.getRoleName());
                this.gameInfo.setServerId(roleInfo.getServerId());
                this.gameInfo.setServerName(roleInfo.getServerName());
                this.gameInfo.setRoleLevel(roleInfo.getRoleLevel());
                this.gameInfo.setVipLevel(roleInfo.getRoleVipLevel());
                this.gameInfo.setGameUnion(roleInfo.getGameUnion());
                this.gameInfo.setCombatValue(roleInfo.getCombatValue());
                this.gameInfo.setProperties(roleInfo.getProperties());
                this.gameInfo.setGameVersion(roleInfo.getGameVersion());
            }
        }
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * No check against the EVENT_TYPE_ constants; codes outside them are stored as given.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Puts the class name in front as a key and quotes extra, so a null extra prints as
     * "extra":"null"; gameInfo is appended through its own toString.
     */
    @Override
    public String toString() {
        return "\"CollectInfo\":" +
                "{\"eventType\":" + eventType +
                ",\"extra\":\"" + extra + "\"" +
                ",\"gameInfo\":" + gameInfo +
                '}';
    }
}
