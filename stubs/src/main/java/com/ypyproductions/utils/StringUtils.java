// Stand-in for ypyproductions' StringUtils.
package com.ypyproductions.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "" only.
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
