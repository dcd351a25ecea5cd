package com.torvero.yst.utils;

public class StringUtils {

    /** null、空串或只有空白. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
