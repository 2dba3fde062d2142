/*
 * Carries one purchase from the game to the pay flow, and across Intents and saved state as a
 * Parcel: writeToParcel and the Parcel constructor must handle the same fifteen fields in the same
 * order, and CREATOR is the hook Android's Parcelable machinery uses to rebuild the object. All
 * values, including price, level and combat value, are Strings, so formatting and parsing are left
 * to the code that reads them.
 */
package com.ew.intl.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchase request: the product, the game's order (order), extra and mark, and the role that
 * pays. Every field is a String that reads null until set. Parcelable, because the pay screens
 * receive it in their Intent and keep it in their saved state.
 */
public class PayConfig implements Parcelable {
    /**
     * price and currency are text; no numeric check is made here, so "1.99" and "abc" are both
     * kept.
     */
    private String price;
    private String currency;
    private String productId;
    private String productName;
    private String order;
    private String extra;
    private String mark;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String level;
    private String vipLevel;
    private String combatValue;
    private String properties;

    public PayConfig() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. If the writer dropped
     * serverName, this would put roleId's value into serverName, shift every later field one slot
     * early and leave properties null once the data runs out.
     */
    protected PayConfig(Parcel in) {
        // readString gives back null where writeString wrote null, so unset fields stay null after
        // the trip.
        price = in.readString();
        currency = in.readString();
        productId = in.readString();
        productName = in.readString();
        order = in.readString();
        extra = in.readString();
        mark = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        level = in.readString();
        vipLevel = in.readString();
        combatValue = in.readString();
        properties = in.readString();
    }

    /**
     * Must be public, static, final and named exactly CREATOR; Android finds it by reflection when
     * unparcelling.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel in) {
            return new PayConfig(in);
        }

        @Override
        public PayConfig[] newArray(int size) {
            // Used when an array of PayConfig is unparcelled; its elements start null.
            return new PayConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since all fields are Strings and none is a file descriptor.
        return 0;
    }

    /**
     * Every field is written, nulls included; writeString records null so the reader can tell it
     * apart from an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(order);
        dest.writeString(extra);
        dest.writeString(mark);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(level);
        dest.writeString(vipLevel);
        dest.writeString(combatValue);
        // properties is last; a new field must be added after it here and at the matching point in
        // the Parcel constructor.
        dest.writeString(properties);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * There is no getExtra; extra is read only through the Parcel and toString.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevel() {
        return level;
    }

    /**
     * level, vipLevel and combatValue are stored as text, so a caller with a number converts it
     * first, for example level 35 is set as "35".
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in Parcel order; a null field prints as 'null' inside the
        // quotes, the same as the text "null".
        return "PayConfig{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", order='" + order + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", level='" + level + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", combatValue='" + combatValue + '\'' +
                ", properties='" + properties + '\'' +
                '}';
    }
}
