/*
 * Records which external account types are linked to the current user as nine independent flags,
 * all false until a setter runs. SuperSDK.getCurrentUserBindInfo delivers it through a
 * SuperCallback. It has no logic beyond getters, setters and a text form.
 */
package com.lorneren.open;

public class UserBindInfo {
    /**
     * 是否绑定Google
     */
    private boolean boundGoogle;
    /**
     * 是否绑定Facebook
     */
    private boolean boundFacebook;
    /**
     * 是否绑定Twitter
     */
    private boolean boundTwitter;
    /**
     * 是否绑定Apple
     */
    private boolean boundApple;
    /**
     * 是否绑定Naver
     */
    private boolean boundNaver;
    /**
     * 是否绑定OneStore
     */
    private boolean boundOneStore;
    /**
     * 是否绑定Plat账号
     */
    private boolean boundPlatAccount;

    /**
     * 是否绑定LINE
     */
    private boolean boundLINE;

    /**
     * 是否绑定huawei
     */
    private boolean boundHuaWei;

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    /**
     * The LINE flag keeps its upper-case spelling in the getter and setter, while UserInfo's
     * matching value comes from isBoundLine in SuperSDK.toUserInfo.
     */
    public boolean isBoundLINE() {
        return boundLINE;
    }

    public void setBoundLINE(boolean boundLINE) {
        this.boundLINE = boundLINE;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public void setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
    }

    /**
     * boundHuaWei has no counterpart among the flags that SuperSDK.toUserInfo copies from login
     * data, so only this class reports it.
     */
    public boolean isBoundHuaWei() {
        return boundHuaWei;
    }

    public void setBoundHuaWei(boolean boundHuaWei) {
        this.boundHuaWei = boundHuaWei;
    }

    /**
     * Produces a JSON-style fragment: a quoted name, a colon, then a braced object of the nine
     * flags written as bare true or false. With every flag false, the output starts
     * "UserBindInfo":{"boundFacebook":false. Because of the leading name, it parses as JSON only
     * when placed inside an enclosing object.
     */
    @Override
    public String toString() {
        return "\"UserBindInfo\":{" +
                "\"boundFacebook\":" + boundFacebook +
                ",\"boundGoogle\":" + boundGoogle +
                ",\"boundTwitter\":" + boundTwitter +
                ",\"boundLINE\":" + boundLINE +
                ",\"boundNaver\":" + boundNaver +
                ",\"boundApple\":" + boundApple +
                ",\"boundOneStore\":" + boundOneStore +
                ",\"boundPlatAccount\":" + boundPlatAccount +
                ",\"boundHuaWei\":" + boundHuaWei +
                '}';
    }
}
