/*
 * Encodes text as padded standard Base64 of its UTF-8 bytes; for example "hi" becomes "aGk=".
 */
package com.lorneren.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncodeUtils {

    /**
     * Base64 (standard alphabet) of the UTF-8 text; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
