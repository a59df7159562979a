/*
 * Holds static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.velravik.push.utils;

/**
 * Small helpers of the push module.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean isEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
