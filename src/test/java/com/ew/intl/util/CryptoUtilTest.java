/*
 * Encrypts a fixed form-encoded body with a key from DigestUtil.decodeKey and checks the
 * ciphertext alphabet, the round trip, and that encrypt/decrypt give the same output as
 * aesEncrypt/aesDecrypt, which also shows that encrypting the same body with the same key twice
 * gives the same ciphertext.
 */
package com.ew.intl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The E request and response encryption: aesEncrypt/aesDecrypt with the key that
 * DigestUtil.decodeKey derives from the sign key.
 */
public class CryptoUtilTest {

    private static final String BODY = "appid=1001&protocol=100002&username=%E5%90%8D&sign=abc";

    @Test
    public void roundTripWithDecodedKey() throws Exception {
        String key = DigestUtil.decodeKey("sign-key-1001");
        String cipher = CryptoUtil.aesEncrypt(BODY, key);

        assertTrue("URL-safe Base64 without padding: " + cipher, cipher.matches("[A-Za-z0-9_-]+"));
        assertNotEquals(BODY, cipher);
        assertEquals(BODY, CryptoUtil.aesDecrypt(cipher, key));
        // encrypt/decrypt are the same function
        assertEquals(cipher, CryptoUtil.encrypt(BODY, key));
        assertEquals(BODY, CryptoUtil.decrypt(cipher, key));
    }

    @Test
    public void wrongKeyFails() throws Exception {
        String cipher = CryptoUtil.aesEncrypt(BODY, DigestUtil.decodeKey("sign-key-1001"));
        String wrongKey = DigestUtil.decodeKey("sign-key-1002");
        // Either outcome passes: decryption may throw or return other text, and the test fails
        // only if the wrong key gives back the original body.
        try {
            String plain = CryptoUtil.aesDecrypt(cipher, wrongKey);
            assertNotEquals(BODY, plain);
        } catch (Exception expected) {
            // bad padding: the usual outcome of a wrong key
        }
    }
}
