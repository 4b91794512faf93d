/*
 * String checks that accept null: null counts as empty, and two nulls are equal.
 */
package com.global.imac.emergencia.utils;

import java.util.Objects;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean equals(String first, String second) {
        return Objects.equals(first, second);
    }
}
