/*
 * Parses floats leniently and does BigDecimal arithmetic on decimal strings, so values like "0.99"
 * stay exact instead of passing through binary floating point.
 */
package com.lorneren.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number parsing and exact decimal arithmetic on numbers given as text.
 */
public class NumberUtils {

    /**
     * 0 when the text is no number.
     */
    public static float parseFloat(String text) {
        if (StringUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            // Surrounding spaces are trimmed first, so " 1.5 " gives 1.5, while "1,5" gives 0.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * a / b with scale decimals, rounded by roundingMode (the BigDecimal.ROUND_* values, 0 = UP).
     * Throws NumberFormatException for text that is no number and ArithmeticException when b is 0.
     */
    public static BigDecimal divide(String a, String b, int scale, int roundingMode) {
        // For example "10", "3", 2, 4 (HALF_UP) gives 3.33; a roundingMode outside 0..7 makes
        // RoundingMode.valueOf throw IllegalArgumentException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.valueOf(roundingMode));
    }

    /**
     * a * b with scale decimals, rounded half up; for example "0.99", "1000000", 0 gives 990000.
     * Throws NumberFormatException for text that is no number.
     */
    public static BigDecimal multiply(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP);
    }
}
