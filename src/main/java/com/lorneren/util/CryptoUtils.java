/*
 * Stateless static helpers that build a new Cipher on every call from the text key, so the same
 * key always gives the same AES key and IV, and no state is shared between calls. Both methods
 * pass every failure on to the caller as an exception.
 */
package com.lorneren.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the L request and response bodies: AES/CBC/PKCS5Padding over UTF-8 text. With
 * h = SHA-256(key as UTF-8), the AES key is h[0..16) and the IV h[16..32). The cipher text travels
 * as URL-safe Base64 without padding. The E layer's CryptoUtil and the backend stand-in use the
 * same scheme.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String data, String key) throws Exception {
        // data and key must not be null; a null throws NullPointerException before any cipher
        // work.
        byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(encrypted);
    }

    /**
     * Takes URL-safe Base64, with or without padding.
     */
    public static String decrypt(String data, String key) throws Exception {
        // trim drops surrounding whitespace such as a trailing newline; characters outside the
        // URL-safe alphabet, such as '+' or '/', throw IllegalArgumentException.
        byte[] encrypted = Base64.getUrlDecoder().decode(data.trim());
        // A wrong key or altered text usually fails the padding check with BadPaddingException,
        // which reaches the caller.
        return new String(newCipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher newCipher(int mode, String key) throws Exception {
        // SHA-256 always gives 32 bytes, so both 16-byte slices below exist for any key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
