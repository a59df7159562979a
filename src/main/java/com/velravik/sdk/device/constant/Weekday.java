/*
 * Defines the days of the week with numbers Monday = 1 through Sunday = 7, plus None = 0. Static
 * factories build the day lists for a repeat schedule, and static predicates classify such a list.
 * The predicates work through bitsCalc, which folds a list into a 7-bit mask with one bit per day.
 * That fold ignores duplicates, null elements and None, so only which real days are present
 * matters. A null or empty list always counts as a one-time schedule.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public enum Weekday {

    /**
     * None carries 0, which is outside the 1..7 range that getWeekday accepts, so it cannot be
     * looked up, and bitsCalc gives it no bit.
     */
    None(0),
    Monday(1),           // 星期一
    Tuesday(2),          // 星期二
    Wednesday(3),        // 星期三
    Thursday(4),         // 星期四
    Friday(5),           // 星期五
    Saturday(6),         // 星期六
    Sunday(7);           // 星期日
    private final int dayValue;

    Weekday(int dayValue) {
        this.dayValue = dayValue;
    }

    /**
     * 只执行一次
     */
    public static List<Weekday> once(){
        // An empty list is exactly what isOnce treats as a one-time schedule.
        List<Weekday> weekdays = new ArrayList<>();
        return weekdays;
    }

    /**
     * 每天
     */
    public static List<Weekday> everyday() {
        // Each factory builds a new mutable ArrayList, so a caller may add or remove days without
        // changing what later calls return.
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Monday);
        weekdays.add(Weekday.Tuesday);
        weekdays.add(Weekday.Wednesday);
        weekdays.add(Weekday.Thursday);
        weekdays.add(Weekday.Friday);
        weekdays.add(Weekday.Saturday);
        weekdays.add(Weekday.Sunday);
        return weekdays;
    }

    /**
     * 工作日
     */
    public static List<Weekday> workday() {
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Monday);
        weekdays.add(Weekday.Tuesday);
        weekdays.add(Weekday.Wednesday);
        weekdays.add(Weekday.Thursday);
        weekdays.add(Weekday.Friday);
        return weekdays;
    }

    /**
     * 周末
     */
    public static List<Weekday> weekend() {
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Saturday);
        weekdays.add(Weekday.Sunday);
        return weekdays;
    }

    /**
     * 自定义
     */
    public static List<Weekday> custom() {
        // The list starts empty, so until days are added, isOnce reports it as once and isCustom
        // reports false.
        List<Weekday> weekdays = new ArrayList<>();
        //具体的值由用户自行添加
        return weekdays;
    }

    /**
     * 根据传入的值返回对应的星期枚举值
     * @param dayValue 星期对应的数值 Monday->1, Tuesday->2, ...
     * @return 对应的星期枚举，当参数错误时返回 null
     */
    public static Weekday getWeekday(int dayValue) {
        // Out-of-range input, including None's 0, returns null before any reflection runs.
        if (dayValue > 7 || dayValue < 1) {
            return null;
        }
        // getFields returns the public fields, which include every enum constant. The loop
        // compares each constant's dayValue, so 3 finds Wednesday.
        Field[] fields = Weekday.class.getFields();
        for (Field field : fields) {
            if (field.getDeclaringClass() == Weekday.class && field.isEnumConstant()) {
                try {
                    Weekday day = (Weekday) field.get(null);
                    if (day.getDayValue() == dayValue) {
                        return day;
                    }
                } catch (IllegalAccessException e) {
                    // An access failure is printed and then handled the same way as no match.
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean isOnce(List<Weekday> weekdayList) {
        return weekdayList == null || weekdayList.isEmpty();
    }

    public static boolean isEveryday(List<Weekday> weekdayList) {
        // 0x7F has all seven day bits set, so a list holding every day passes even if it also
        // contains duplicates or None.
        int bits = bitsCalc(weekdayList);
        return (bits & 0x7F) == 0x7F;
    }

    public static boolean isWorkday(List<Weekday> weekdayList) {
        int bits = bitsCalc(weekdayList);
        // This checks that Monday through Friday are all present and no other day is. An
        // everyday list does not pass.
        return (bits & 0x7F) == 0x1F;
    }

    public static boolean isWeekend(List<Weekday> weekdayList) {
        int bits = bitsCalc(weekdayList);
        // Only Saturday and Sunday match here. A Friday+Saturday+Sunday list (0x70) is not weekend.
        return (bits & 0x7F) == 0x60;
    }

    /**
     * Custom means none of the other four shapes. Because the workday and weekend checks match
     * exact sets, a list like Monday–Saturday is reported as custom.
     */
    public static boolean isCustom(List<Weekday> weekdayList) {
        // A null or empty list is once, so it is never custom.
        return !isOnce(weekdayList)
                && !isEveryday(weekdayList)
                && !isWeekend(weekdayList)
                && !isWorkday(weekdayList);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    private static int bitsCalc(List<Weekday> week) {
        // Bits run from Monday 0x01 up to Sunday 0x40. For example, Monday plus Friday gives 0x11.
        // The comparisons use ==, so a null element falls through every branch and adds nothing.
        int bits = 0;
        if (week != null && !week.isEmpty()) {
            for (Weekday weekday : week) {
                if (weekday == Weekday.Monday) {
                    bits |= 0x01;
                } else if (weekday == Weekday.Tuesday) {
                    bits |= 0x02;
                } else if (weekday == Weekday.Wednesday) {
                    bits |= 0x04;
                } else if (weekday == Weekday.Thursday) {
                    bits |= 0x08;
                } else if (weekday == Weekday.Friday) {
                    bits |= 0x10;
                } else if (weekday == Weekday.Saturday) {
                    bits |= 0x20;
                } else if (weekday == Weekday.Sunday) {
                    bits |= 0x40;
                }
            }
        }
        return bits;
    }

    public int getDayValue() {
        return dayValue;
    }
}
