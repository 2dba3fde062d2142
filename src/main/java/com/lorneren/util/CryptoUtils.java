package com.lorneren.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the L request and response bodies: AES/GCM/NoPadding over UTF-8 text, with a
 * 128-bit tag. With h = SHA-256(key as UTF-8), the AES key is h[0..16); each message gets a new
 * random 12-byte IV, which goes before the cipher text. IV and cipher text travel as URL-safe
 * Base64 without padding. The backend stand-in uses the same scheme.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    public static String encrypt(String data, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] message = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, message, IV_LENGTH, encrypted.length);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(message);
    }

    /**
     * Takes URL-safe Base64, with or without padding.
     */
    public static String decrypt(String data, String key) throws Exception {
        byte[] message = Base64.getUrlDecoder().decode(data.trim());
        Cipher cipher = newCipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(message, IV_LENGTH));
        return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static Cipher newCipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new GCMParameterSpec(128, iv));
        return cipher;
    }
}
