/*
 * Holds a saved account and converts it between a Parcel, a JSONObject and a JSON string. The
 * account covers open id, username, password, inheritance code and last login method. The Parcel
 * constructor must read fields in the same order writeToParcel writes them. toJson and fromJson
 * share the key constants, so a round trip restores every field. The JSON methods return null
 * instead of throwing when anything fails, and fromJsonString parses the text and then delegates
 * to fromJson.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import org.json.JSONObject;

public class AccountInfo implements Parcelable {

    /**
     * The JSON field names shared by toJson and fromJson. Renaming one stops fromJson from reading
     * JSON that was written under the old name.
     */
    private static final String KEY_OPEN_ID = "OpenId";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_INHERITANCE_CODE = "InheritanceCode";
    private static final String KEY_LAST_LOGIN_METHOD = "LastLoginMethod";

    private static final String TAG = LogUtils.makeLogTag("AccountInfo");

    /**
     * Fields start as empty strings, but the setters and the Parcel constructor can still store
     * null.
     */
    private String openId = "";
    private String username = "";
    private String password = "";
    private String inheritanceCode = "";
    /**
     * Zero is both the initial value and the default fromJson uses.
     */
    private int lastLoginMethod = 0;

    public AccountInfo() {

    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Reads four strings and then one int, in exactly the order writeToParcel writes them. Any
     * mismatch shifts every following field.
     */
    protected AccountInfo(Parcel in) {
        openId = in.readString();
        username = in.readString();
        password = in.readString();
        inheritanceCode = in.readString();
        lastLoginMethod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(inheritanceCode);
        dest.writeInt(lastLoginMethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public int getLastLoginMethod() {
        return lastLoginMethod;
    }

    public void setLastLoginMethod(int lastLoginMethod) {
        this.lastLoginMethod = lastLoginMethod;
    }

    @Override
    public String toString() {
        return "{" +
                "\"openId\":\"" + openId + "\"" +
                ",\"username\":\"" + username + "\"" +
                ",\"password\":\"" + password + "\"" +
                ",\"inheritanceCode\":\"" + inheritanceCode + "\"" +
                ",\"lastLoginMethod\":" + lastLoginMethod +
                "}";
    }

    public JSONObject toJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            // Null fields are written as empty strings, so every key is present in the output.
            object.put(KEY_OPEN_ID, StringUtils.nullToEmpty(openId));
            object.put(KEY_USERNAME, StringUtils.nullToEmpty(username));
            object.put(KEY_PASSWORD, StringUtils.nullToEmpty(password));
            object.put(KEY_INHERITANCE_CODE, StringUtils.nullToEmpty(inheritanceCode));
            object.put(KEY_LAST_LOGIN_METHOD, lastLoginMethod);
        } catch (Exception e) {
            LogUtils.w(TAG, "toJson: error: ", e);
            object = null;
        }
        return object;
    }

    public static AccountInfo fromJson(JSONObject json) {
        // A null input gives null.
        if (json == null) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        try {
            accountInfo.setOpenId(JsonUtil.getString(json, KEY_OPEN_ID));
            accountInfo.setUsername(JsonUtil.getString(json, KEY_USERNAME));
            accountInfo.setPassword(JsonUtil.getString(json, KEY_PASSWORD));
            accountInfo.setInheritanceCode(JsonUtil.getString(json, KEY_INHERITANCE_CODE));
            // 0 is passed to JsonUtil.getInt as the default value.
            accountInfo.setLastLoginMethod(JsonUtil.getInt(json, KEY_LAST_LOGIN_METHOD, 0));
        } catch (Exception e) {
            LogUtils.w(TAG, "fromJson: error: ", e);
            return null;
        }
        return accountInfo;
    }

    public static AccountInfo fromJsonString(String jsonString) {
        // Null or empty text gives null. Malformed JSON also returns null, and unlike fromJson it
        // is not logged.
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            return null;
        }
        return fromJson(json);
    }
}
