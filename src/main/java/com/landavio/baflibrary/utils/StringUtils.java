/*
 * A null-safe emptiness check; whitespace-only text such as " " counts as not empty.
 */
package com.landavio.baflibrary.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
