/*
 * Static helper that turns a day into epoch milliseconds at local midnight, using Calendar.
 */
package com.velravik.video.util;

import java.util.Calendar;

/**
 * Date helpers for the record lists.
 */
public class DateTimeUtil {

    /**
     * Start of the given day in this phone's time zone.
     *
     * @param year  the year, e.g. 2024
     * @param month the month, 1 for January
     * @param day   the day of the month, from 1
     * @return milliseconds since the epoch at 00:00:00.000 of that day
     */
    public static long formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so the current time's milliseconds do
        // not leak into the result.
        calendar.clear();
        // Calendar counts months from 0, so month 12 becomes 11; the lenient calendar rolls day 0
        // back to the last day of the previous month.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
