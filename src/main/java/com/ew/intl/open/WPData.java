/*
 * Mutable holder for what the WP flow shows and where it leads: a title, a tip title and tip text,
 * two image URLs, the cz URL and a callback URL. All fields start null and are set one by one, and
 * toString prints all seven in single quotes.
 */
package com.ew.intl.open;

public class WPData {
    private String title;
    private String tipTitle;
    private String tip;
    private String firstImgUrl;
    private String secondImgUrl;
    /**
     * WPClientImpl reads this field and callbackUrl only when the second button is pressed, and
     * passes both to CzDialog.open. The other fields reach WPDialog only as part of the whole
     * object.
     */
    private String czUrl;
    private String callbackUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public String getSecondImgUrl() {
        return secondImgUrl;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public String getCzUrl() {
        return czUrl;
    }

    public void setCzUrl(String czUrl) {
        this.czUrl = czUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "WPData{" +
                "title='" + title + '\'' +
                ", tipTitle='" + tipTitle + '\'' +
                ", tip='" + tip + '\'' +
                ", firstImgUrl='" + firstImgUrl + '\'' +
                ", secondImgUrl='" + secondImgUrl + '\'' +
                ", czUrl='" + czUrl + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                '}';
    }
}
