/*
 * Checks PasswordValidator's character tests one by one: digit and letter presence, the allowed
 * character set, the rule that needs both a digit and a letter, an input check that refuses # and
 * the empty string, and the regex helper, with null answered false wherever it is passed.
 */
package com.ew.intl.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    @Test
    public void digitAndLetter() {
        assertTrue(PasswordValidator.containsDigit("abc1"));
        assertFalse(PasswordValidator.containsDigit("abcdef"));
        assertTrue(PasswordValidator.containsLetter("12a456"));
        assertFalse(PasswordValidator.containsLetter("123456"));
        assertFalse(PasswordValidator.containsDigit(null));
        assertFalse(PasswordValidator.containsLetter(null));
    }

    @Test
    public void charset() {
        assertTrue(PasswordValidator.isCharsetValid("Abc123!@#_-"));
        // A space falls outside the allowed set, while _, - and the symbols in the line above are
        // inside it.
        assertFalse(PasswordValidator.isCharsetValid("abc 123"));
        assertFalse(PasswordValidator.isCharsetValid("abc123\u3042"));
        assertFalse(PasswordValidator.isCharsetValid(null));
    }

    @Test
    public void complexity() {
        assertTrue(PasswordValidator.isComplexEnough("abc123"));
        assertFalse(PasswordValidator.isComplexEnough("abcdef"));
        assertFalse(PasswordValidator.isComplexEnough("123456"));
    }

    @Test
    public void validInput() {
        assertTrue(PasswordValidator.isValidInput("User01"));
        assertFalse(PasswordValidator.isValidInput("user#1"));
        assertFalse(PasswordValidator.isValidInput(""));
    }

    @Test
    public void regexMatch() {
        // The pattern matches any string holding at least one #, and a null input gives false
        // instead of an exception.
        String hash = "(.*)?[#]+(.*)?";
        assertTrue(PasswordValidator.matches(hash, "ab#c"));
        assertFalse(PasswordValidator.matches(hash, "abc"));
        assertFalse(PasswordValidator.matches(hash, null));
    }
}
