/*
 * Tells whether a string, after trimming, is a decimal int in Java's int range, without calling
 * Integer.parseInt. An optional sign comes first and digits only after it. Lengths up to 9 digits
 * pass once every character is a digit. Ten-digit values are compared digit by digit with the int
 * limits.
 */
package com.brivivo.GlobeSSA.util;

/**
 * Utilities for integer.
 **/
public class IntUtils {

    /**
     * Checks whether the string holds an int value, without relying on exceptions.
     */
    public static boolean isInt(String str) {
        boolean valid = false;
        if (str != null) {
            str = str.trim();
            int len = str.length();
            // At most 11 characters: a sign plus the 10 digits of the largest int magnitude.
            if (len == 0 || len > 11) {
                return valid;
            } else {
                char c = str.charAt(0);
                int ci = 0;
                // A lone sign is rejected; otherwise digit checking starts after the sign.
                if (c == '-' || c == '+') {
                    if (len == 1) {
                        return valid;
                    }
                    ci = 1;
                }
                for (; ci < len; ci++) {
                    c = str.charAt(ci);
                    if (c < '0' || c > '9') {
                        return valid;
                    }
                }
                // unsigned 10-digit value: compare against Integer.MAX_VALUE
                c = str.charAt(0);
                // For "2147483648" the first nine digits tie and '8' > '7', so it is false;
                // "2147483647" ties throughout and falls through to true.
                if (len == 10 && c != '-' && c != '+') {
                    String maxVal = "2147483647";
                    for (ci = 0; ci < len; ci++) {
                        c = str.charAt(ci);
                        char maxValChar = maxVal.charAt(ci);
                        if (c > maxValChar) {
                            return valid;
                        } else if (c < maxValChar) {
                            return true;
                        }
                    }
                }
                // signed 10-digit value: compare against the signed limit
                c = str.charAt(0);
                // An 11-character string without a sign has 11 digits and cannot fit;
                // "-2147483649" fails on its last digit against "-2147483648".
                if (len == 11) {
                    if (c != '+' && c != '-') {
                        return valid;
                    }
                    String maxVal = null;
                    if (c == '-') {
                        maxVal = "-2147483648";
                    } else {
                        maxVal = "+2147483647";
                    }
                    for (ci = 1; ci < len; ci++) {
                        c = str.charAt(ci);
                        char maxValChar = maxVal.charAt(ci);
                        if (c > maxValChar) {
                            return valid;
                        } else if (c < maxValChar) {
                            return true;
                        }
                    }
                }
                // Reached for shorter digit strings and for exact ties with a limit.
                valid = true;
            }
        }
        return valid;
    }
}
