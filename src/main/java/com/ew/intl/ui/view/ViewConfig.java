/*
 * Holds the settings for one view as a plain mutable bean: an integer code, an on/off flag and
 * eight strings. Each field has a matching getter and setter. Nothing is validated, so null
 * strings stay null and any int is accepted as the code.
 */
package com.ew.intl.ui.view;

public class ViewConfig {
    private int code;
    private boolean enable;
    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    private String closeText;
    private String retryText;
    private String contactText;
    private String hintText;

    /**
     * Parameters map one to one onto the fields in declared order. Eight of them are Strings, so
     * swapping two still compiles; match positions carefully.
     */
    public ViewConfig(int code, boolean enable, String title, String content, String sureText, String cancelText, String closeText,
                      String retryText, String contactText, String hintText) {
        this.code = code;
        this.enable = enable;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.closeText = closeText;
        this.retryText = retryText;
        this.contactText = contactText;
        this.hintText = hintText;
    }

    public int getCode() {
        return code;
    }

    /**
     * Setters change the instance in place, so every holder of a shared ViewConfig sees the new
     * value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getCloseText() {
        return closeText;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public String getRetryText() {
        return retryText;
    }

    public void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
