/*
 * Boolean checks the account screens run on typed text. Each is a static, null-guarded test that
 * returns false for null, built on java.util.regex. It either searches for one character class
 * anywhere in the string or matches the whole string. isComplexEnough combines the two search
 * tests.
 */
package com.ew.intl.util;

import java.util.regex.Pattern;

/**
 * Rules for passwords, inheritance codes and other typed input of the account screens. The length
 * rules stay with the screens. Null input passes no rule.
 */
public class PasswordValidator {

    /**
     * At least one ASCII digit.
     */
    public static boolean containsDigit(String str) {
        return str != null && Pattern.compile("[0-9]").matcher(str).find();
    }

    /**
     * At least one ASCII letter.
     */
    public static boolean containsLetter(String str) {
        return str != null && Pattern.compile("[A-Za-z]").matcher(str).find();
    }

    /**
     * Only printable ASCII without spaces: letters, digits and the symbols ! to ~ (no spaces, no
     * other scripts, no control characters). "" passes.
     */
    public static boolean isCharsetValid(String str) {
        // Unlike isValidInput, symbols such as '#' pass here, so "ab#1" passes this test and fails
        // that one.
        return str != null && str.matches("[\\x21-\\x7E]*");
    }

    /**
     * A letter and a digit.
     */
    public static boolean isComplexEnough(String str) {
        return containsLetter(str) && containsDigit(str);
    }

    /**
     * Letters and digits only, at least one character.
     */
    public static boolean isValidInput(String str) {
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * Whether the whole input matches the regular expression.
     */
    public static boolean matches(String regex, String input) {
        return regex != null && input != null && Pattern.matches(regex, input);
    }
}
