/*
 * Describes one cruise schedule: plan number, active weekdays, start and end times as strings, and
 * an optional interval flagged by has_cruise_interval.
 */
package com.velravik.sdk.device.bean;

import java.util.Arrays;

public class CruisePlan {
    int cruise_interval;
    String end_time;
    /**
     * Tells whether cruise_interval carries a value; the two are set independently.
     */
    boolean has_cruise_interval;
    int plan_no;
    String start_time;
    /**
     * week and week_count are separate fields, and nothing here checks that the count matches the
     * array length.
     */
    int[] week;
    int week_count;

    public int getCruise_interval() {
        return this.cruise_interval;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public int getPlan_no() {
        return this.plan_no;
    }

    public String getStart_time() {
        return this.start_time;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes show up in this plan.
     */
    public int[] getWeek() {
        return this.week;
    }

    public int getWeek_count() {
        return this.week_count;
    }

    public boolean isHas_cruise_interval() {
        return this.has_cruise_interval;
    }

    public void setCruise_interval(int cruise_interval) {
        this.cruise_interval = cruise_interval;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHas_cruise_interval(boolean has_cruise_interval) {
        this.has_cruise_interval = has_cruise_interval;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Stores the caller's array as given; later changes to it alter this plan.
     */
    public void setWeek(int[] week) {
        this.week = week;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    /**
     * Uses Arrays.toString, so the weekdays print as values and a null array prints as "null".
     */
    public String toString() {
        return "CruisePlan{plan_no=" + this.plan_no + ", week_count=" + this.week_count + ", week=" + Arrays.toString(this.week) + ", start_time='" + this.start_time + "', end_time='" + this.end_time + "', has_cruise_interval=" + this.has_cruise_interval + ", cruise_interval=" + this.cruise_interval + '}';
    }
}
