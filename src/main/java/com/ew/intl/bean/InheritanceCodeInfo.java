/*
 * Holds an account name and its inheritance code, both null until set, and prints them as
 * JSON-like text.
 */
package com.ew.intl.bean;

/**
 * 账号信息.
 *
 */

public class InheritanceCodeInfo {

    // 账号
    private String username;
    // 继承码
    private String inheritanceCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    /**
     * Stored as given; nothing here checks the code's format or length.
     */
    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    @Override
    public String toString() {
        // The output includes the inheritance code as it is. A null field prints as "null" inside
        // quotes.
        return "{\"username\":\"" + username + "\",\"inheritanceCode\":\"" + inheritanceCode + "\"}";
    }
}
