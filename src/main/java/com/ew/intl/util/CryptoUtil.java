package com.ew.intl.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the EW layer: request and response bodies (aesEncrypt/aesDecrypt), and
 * the local stores and URL parameters (encrypt/decrypt, the same function). AES/CBC/PKCS5Padding
 * over UTF-8 text; with h = SHA-256(key as UTF-8), the AES key is h[0..16) and the IV h[16..32).
 * The cipher text is URL-safe Base64 without padding, so it can stand in a URL as it is. The
 * backend stand-in uses the same scheme.
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String aesEncrypt(String data, String key) throws Exception {
        byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(encrypted);
    }

    /**
     * Takes URL-safe Base64, with or without padding. A wrong key fails (BadPaddingException) or,
     * rarely, gives text that is not the original.
     */
    public static String aesDecrypt(String data, String key) throws Exception {
        byte[] encrypted = Base64.getUrlDecoder().decode(data.trim());
        return new String(newCipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    public static String encrypt(String data, String key) throws Exception {
        return aesEncrypt(data, key);
    }

    public static String decrypt(String data, String key) throws Exception {
        return aesDecrypt(data, key);
    }

    private static Cipher newCipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
