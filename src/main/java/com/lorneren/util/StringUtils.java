/*
 * Null-tolerant checks and builders for strings used across the util classes, plus random
 * alphanumeric strings drawn from one shared SecureRandom.
 */
package com.lorneren.util;

import java.security.SecureRandom;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * Holds 62 characters, and randomString picks each one uniformly with nextInt(62).
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True when any of the values is null or "", and for no values at all.
     */
    public static boolean hasEmpty(CharSequence... strs) {
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null gives "", anything else is trimmed.
     */
    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Letters and digits, length characters long (used for request trace ids).
     */
    public static String randomString(int length) {
        // Math.max keeps a negative length from throwing in the StringBuilder constructor; the
        // loop then runs zero times and gives "".
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Joins the items with the separator; a null list gives "". For example "," and ["a","b"]
     * give "a,b".
     */
    public static String join(String separator, List<String> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                // StringBuilder appends a null separator or a null item as "null", so "," with
                // ["a", null] gives "a,null".
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
