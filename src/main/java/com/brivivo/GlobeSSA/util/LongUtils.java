/*
 * Tells whether a character sequence is a positive decimal long with no sign, leading zero or
 * surrounding space. It accumulates the value digit by digit and spots overflow by the sign flip.
 */
package com.brivivo.GlobeSSA.util;

/**
 * Utilities for long.
 **/
public class LongUtils {
    /**
     * Nineteen, the digit count of Long.MAX_VALUE.
     */
    private final static int MAX_LONG_STR_LEN = Long.toString(Long.MAX_VALUE).length();

    /**
     * Checks whether the sequence holds a positive long without leading zeros,
     * without relying on exceptions.
     */
    public static boolean isLong(CharSequence str) {
        boolean valid = false;
        if (str != null) {
            int len = str.length();
            if (len >= 1 && len <= MAX_LONG_STR_LEN) {
                long lng = 0;
                int ci = 0;
                // The first digit must be 1-9, so "0" and "007" are rejected.
                int c = str.charAt(ci) - '0';
                if (c < 1 || c > 9) {
                    return valid;
                }
                lng += c;

                for (ci = 1; ci < len; ci++) {
                    c = str.charAt(ci) - '0';
                    if (c < 0 || c > 9) {
                        return valid;
                    }
                    // At most 19 digits fit under 2^64, so any overflow wraps to a negative value;
                    // "9223372036854775808" wraps and is rejected.
                    lng *= 10;
                    lng += c;

                    // overflow
                    if (lng < 0) {
                        return valid;
                    }
                }
                valid = true;
            }
        }
        return valid;
    }
}
