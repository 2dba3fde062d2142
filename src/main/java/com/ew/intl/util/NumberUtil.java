package com.ew.intl.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal text (exact, through BigDecimal) and lenient number parsing.
 */
public class NumberUtil {

    /**
     * a / b rounded half-up to scale decimals, e.g. ("1999", "100", 2) gives 19.99. Text that is
     * not a number throws NumberFormatException, a zero divisor ArithmeticException.
     */
    public static BigDecimal divide(String a, String b, int scale) {
        return new BigDecimal(a.trim()).divide(new BigDecimal(b.trim()), scale, RoundingMode.HALF_UP);
    }

    /**
     * a * b rounded half-up to scale decimals, e.g. ("1990000", "0.000001", 2) gives 1.99. Text
     * that is not a number throws NumberFormatException.
     */
    public static BigDecimal multiply(String a, String b, int scale) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * A price in micros (millionths) as a long; 0 when the text is not a whole number.
     */
    public static long microsToLong(String micros) {
        return stringToLong(micros, 0L);
    }

    public static long parseLong(String text) {
        return stringToLong(text, 0L);
    }

    /**
     * 0 when the text is not a number.
     */
    public static double parseDouble(String text) {
        if (text == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static int toInt(String text) {
        return stringToInt(text, 0);
    }

    public static int stringToInt(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long stringToLong(String text, long def) {
        if (text == null) {
            return def;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
