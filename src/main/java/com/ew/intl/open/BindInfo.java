/*
 * Holds nine independent binding flags, one per sign-in platform plus the platform account, each
 * with its own getter and setter. No setter affects another flag, so a caller must set every flag
 * that applies. toString lists every flag in declaration order.
 */
package com.ew.intl.open;

/**
 * Binding flags of the logged-in user. Every flag is false until set.
 */
public class BindInfo {
    private boolean boundFacebook;
    private boolean boundGoogle;
    private boolean boundTwitter;
    private boolean boundLINE;
    private boolean boundNaver;
    private boolean boundApple;
    private boolean boundOneStore;
    private boolean boundPlatAccount;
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

    public boolean isBoundHuaWei() {
        return boundHuaWei;
    }

    public void setBoundHuaWei(boolean boundHuaWei) {
        this.boundHuaWei = boundHuaWei;
    }

    @Override
    public String toString() {
        // Unlike the JSON-like text of the bean classes, this writes Java-style name=value pairs,
        // for example BindInfo{boundFacebook=true, boundGoogle=false, ...}.
        return "BindInfo{" +
                "boundFacebook=" + boundFacebook +
                ", boundGoogle=" + boundGoogle +
                ", boundTwitter=" + boundTwitter +
                ", boundLINE=" + boundLINE +
                ", boundNaver=" + boundNaver +
                ", boundApple=" + boundApple +
                ", boundOneStore=" + boundOneStore +
                ", boundPlatAccount=" + boundPlatAccount +
                ", boundHuaWei=" + boundHuaWei +
                '}';
    }
}
