/*
 * Static helpers that treat null like "" when testing, defaulting or trimming text. They also
 * check that text encodes to UTF-8, build random letter-and-digit strings from one shared
 * SecureRandom, and copy text to the system clipboard.
 */
package com.ew.intl.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * 62 characters, each drawn with equal chance by randomString.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a string of non-breaking spaces is not
        // blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * True when any of the values is null or "", and for no values at all.
     */
    public static boolean hasEmpty(String... values) {
        // Example: hasEmpty("a", "") is true and hasEmpty("a", "b") is false; a null array counts
        // as no values.
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String nonNull(String str) {
        return nullToEmpty(str);
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    /**
     * Null gives "", anything else is trimmed (user input before it is sent).
     */
    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }

    public static String sanitize(String str) {
        return normalize(str);
    }

    /**
     * Null gives ""; other text is returned unchanged once it is known to encode to UTF-8. Text
     * holding a lone surrogate cannot be sent and throws CharacterCodingException.
     */
    public static String encodeSafe(String str) throws CharacterCodingException {
        if (str == null) {
            return "";
        }
        // The encoder is used only for its check and the encoded bytes are dropped. REPORT makes a
        // lone surrogate throw instead of being replaced.
        StandardCharsets.UTF_8.newEncoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .encode(CharBuffer.wrap(str));
        return str;
    }

    /**
     * Letters and digits, length characters long (request trace ids).
     */
    public static String randomString(int length) {
        // A length of 0 or below gives "", and the capacity is clamped so a negative length does
        // not throw here.
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Puts the value on the clipboard, under the given label (the user's "copy").
     */
    public static void saveString(Context context, String key, String value) {
        // key becomes the clip's label, seen by clipboard readers, not a storage key. If no
        // clipboard service is returned, nothing is copied.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(key, value));
        }
    }
}
