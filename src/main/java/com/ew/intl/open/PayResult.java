/*
 * Mutable holder for one payment's details: price and currency, a cp order id and a Google order
 * id, the product, the server and role ids and names, and a free-form mark. Every field is a
 * String that starts null and changes only through its setter. Nothing here validates, trims or
 * converts a value, so price stays text. toString prints all ten fields in declaration order, each
 * in single quotes, so an unset field shows as 'null'.
 */
package com.ew.intl.open;

public class PayResult {
    /**
     * Kept as text, so the caller's number format and decimal separator pass through exactly as
     * given.
     */
    private String price;
    private String currency;
    private String cpOrder;
    private String googleOrder;
    private String productId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String mark;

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

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public String toString() {
        // Values are inserted as they are, with no escaping of quotes inside them.
        return "PayResult{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", googleOrder='" + googleOrder + '\'' +
                ", productId='" + productId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
