/*
 * Formats the current day as an eight-digit local date; a new SimpleDateFormat is made on every
 * call because that class is not thread-safe.
 */
package com.lorneren.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today as "yyyyMMdd" in the device's time zone, so a day ends at local midnight.
     */
    public static String getTodayString() {
        // Locale.US keeps the digits ASCII whatever the device language, so the result is always
        // eight plain digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
