/*
 * Derives a fixed 32-character lowercase hex key by hashing the sign key, so the same input always
 * gives the same key.
 */
package com.lorneren.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignKeyUtils {

    /**
     * Derives the cipher key of the activation request from the sign key: the lowercase hex MD5 of
     * its UTF-8 bytes (the same as the E layer's DigestUtil.decodeKey). A null key gives null.
     */
    public static String decodeSignKey(String signKey) {
        if (signKey == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signKey.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits, so 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
