/*
 * Static helper that turns null into an empty string, so callers can use the result without null
 * checks.
 */
package com.tortelin.businesshelp.utils;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Null becomes ""; any other value, blank ones included, is returned as is.
     */
    public static String isNull(String value) {
        return value == null ? "" : value;
    }
}
