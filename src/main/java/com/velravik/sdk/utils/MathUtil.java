/*
 * Tests membership in int, double and Comparable arrays, by linear scan or on request by binary
 * search, and checks a half-open range.
 */
package com.velravik.sdk.utils;

public class MathUtil {
    /**
     * 检查数组排序，默认是从小到大binary search
     */
    private static int bSearch(double t, double[] ts) {
        int s = 0, e = ts.length - 1, m;
        while (s <= e) {
            // Takes the upper middle, and the array must be ascending. Example: {1,3,5,7} searched
            // for 4 probes index 2 (5), then index 1 (3), then s passes e and -1 is returned.
            m = (s + e + 1) / 2;
            if (ts[m] == t){
                return m;
            }else if (ts[m] < t){
                s = m + 1;
            }else {
                e = m - 1;
            }
        }

        // Also reached at once for an empty array, since e starts at -1. A NaN target never
        // compares equal and is never found.
        return -1;
    }

    /**
     * 检查数组排序，默认是从小到大binary search
     */
    private static int bSearch(int t, int[] ts) {
        int s = 0, e = ts.length - 1, m;
        while (s <= e) {
            m = (s + e + 1) / 2;
            if (ts[m] == t){
                return m;
            }else if (ts[m] < t){
                s = m + 1;
            }else if (ts[m] > t){
                e = m - 1;
            }
        }

        return -1;
    }

    /**
     * 检查元素是否在集合之中
     */
    public static boolean in(double t, double[] arrays) {
        boolean find = false;
        final int len = arrays.length;
        for (int i = 0; i < len; ++i) {
            // Uses ==, so NaN is never found, while -0.0 matches 0.0.
            if (t == arrays[i]) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * 检查元素是否在集合之中
     */
    public static boolean in(double t, double[] arrays, boolean useBS) {
        if (!useBS) {
            return in(t, arrays);
        } else {
            // With useBS true the array must already be ascending, or present elements can be
            // missed.
            return bSearch(t, arrays) != -1;
        }
    }

    /**
     * 检查元素是否在集合之中
     */
    public static boolean in(int t, int[] arrays) {
        boolean find = false;
        int len = arrays.length;
        for (int i = 0; i < len; ++i) {
            if (t == arrays[i]) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * 检查元素是否在集合之中
     */
    public static boolean in(int t, int[] arrays, boolean useBS) {
        if (!useBS) {
            return in(t, arrays);
        } else {
            return bSearch(t, arrays) != -1;
        }
    }

    /**
     * 检查元素是否在集合之中
     */
    public static boolean in(Comparable t, Comparable[] arrays) {
        boolean find = false;
        int len = arrays.length;
        for (int i = 0; i < len; i++) {
            // Matches when compareTo returns zero rather than by equals. t must not be null, since
            // its compareTo is called.
            if (t.compareTo(arrays[i]) == 0) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * @param d  target
     * @param down (closed)
     * @param up (open)
     */
    public static boolean inRange(double d, double down, double up) {
        // Lower bound included, upper excluded: inRange(0, 0, 5) is true and inRange(5, 0, 5) is
        // false.
        return d >= down && d < up;
    }
}
