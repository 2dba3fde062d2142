/*
 * Holds eight yes/no flags recording which external accounts, stores or platform account a user
 * has bound, and turns them into JSON. Callers fill the flags through the setters and then call
 * toJson. toJson writes each flag under its matching KEY_ constant, so those constant strings are
 * the field names a reader of the JSON sees. toString builds a separate text from the same flags
 * for display.
 */
package com.ew.unity.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 用户绑定相关信息
 * </pre>
 */
public class EwUserBindInfo implements EwJsonObject {
    /**
     * 是否绑定过Facebook账号
     */
    public final static String KEY_BOUND_FACEBOOK = "boundFacebook";
    /**
     * 是否绑定过Google账号
     */
    public final static String KEY_BOUND_GOOGLE = "boundGoogle";
    /**
     * 是否绑定过Twitter账号
     */
    public final static String KEY_BOUND_TWITTER = "boundTwitter";
    /**
     * 是否绑定过LINE账号
     */
    public final static String KEY_BOUND_LINE = "boundLINE";
    /**
     * 是否绑定过Naver账号
     */
    public final static String KEY_BOUND_NAVER = "boundNaver";
    /**
     * 是否绑定过Apple账号
     */
    public final static String KEY_BOUND_APPLE = "boundApple";
    /**
     * 是否绑定过One Store
     */
    public final static String KEY_BOUND_ONE_STORE = "boundOneStore";
    /**
     * 是否绑定过平台账号
     */
    public final static String KEY_BOUND_PLAT_ACCOUNT = "boundPlatAccount";

    /**
     * 是否绑定过Facebook账号
     */
    private boolean boundFacebook;
    /**
     * 是否绑定过Google账号
     */
    private boolean boundGoogle;
    /**
     * 是否绑定过Twitter账号
     */
    private boolean boundTwitter;
    /**
     * 是否绑定过LINE账号
     */
    private boolean boundLINE;
    /**
     * 是否绑定过Naver账号
     */
    private boolean boundNaver;
    /**
     * 是否绑定过Apple账号
     */
    private boolean boundApple;
    /**
     * 是否绑定过One Store
     */
    private boolean boundOneStore;
    /**
     * 是否绑定过平台账号
     */
    private boolean boundPlatAccount;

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

    @Override
    public String toString() {
        // Joins the flags by string concatenation rather than through JSONObject and the KEY_
        // constants. Renaming a constant therefore changes toJson output but not this text, and
        // the two must be edited separately.
        return "\"EwPayResult\":{" +
                "\"boundFacebook\":" + boundFacebook +
                ",\"boundGoogle\":\"" + boundGoogle + "\"" +
                ",\"boundTwitter\":\"" + boundTwitter + "\"" +
                ",\"boundLINE\":\"" + boundLINE + "\"" +
                ",\"boundNaver\":\"" + boundNaver + "\"" +
                ",\"boundApple\":\"" + boundApple + "\"" +
                ",\"boundOneStore\":\"" + boundOneStore + "\"" +
                ",\"boundPlatAccount\":\"" + boundPlatAccount + "\"" +
                '}';
    }

    @Override
    public String toJson() {
        // A fresh JSONObject is built on every call, so the output always reflects the current
        // flag values. For example, if only setBoundLINE(true) was called, the result holds
        // "boundLINE":true and false for the other seven keys.
        try {
            JSONObject json = new JSONObject();
            // The order of the put calls does not fix the key order in the output, because
            // JSONObject does not promise to keep insertion order.
            json.put(KEY_BOUND_FACEBOOK, boundFacebook);
            json.put(KEY_BOUND_GOOGLE, boundGoogle);
            json.put(KEY_BOUND_TWITTER, boundTwitter);
            json.put(KEY_BOUND_LINE, boundLINE);
            json.put(KEY_BOUND_NAVER, boundNaver);
            json.put(KEY_BOUND_APPLE, boundApple);
            json.put(KEY_BOUND_ONE_STORE, boundOneStore);
            json.put(KEY_BOUND_PLAT_ACCOUNT, boundPlatAccount);
            return json.toString();
        } catch (JSONException e) {
            // JSONObject.put with a boolean value fails only on a null key, and every key here is
            // a non-null constant, so this branch is not expected to run. If it does run, the
            // method returns an empty string instead of throwing, so a caller must treat "" as a
            // failed conversion.
            e.printStackTrace();
            return "";
        }
    }
}
