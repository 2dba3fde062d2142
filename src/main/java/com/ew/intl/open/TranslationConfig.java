/*
 * Mutable translation request: source and target language codes as ints, the text, and an extra
 * string, each set separately. The codes start at 0 and the strings at null, and toString lists
 * all four.
 */
package com.ew.intl.open;

public class TranslationConfig {
    /**
     * Any int is accepted, and this class does not check that a code names a language.
     */
    private int fromLanguage;
    private int toLanguage;
    private String text;
    private String extra;

    public int getFromLanguage() {
        return fromLanguage;
    }

    public void setFromLanguage(int fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public int getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(int toLanguage) {
        this.toLanguage = toLanguage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TranslationConfig{" +
                "fromLanguage=" + fromLanguage +
                ", toLanguage=" + toLanguage +
                ", text='" + text + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
