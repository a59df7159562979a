/*
 * Holds one time plan: a plan number, the week days it covers, start and end times kept as
 * strings, and an on/off status, plus a null check and a debug string.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

/**
 * 单个时间计划
 * @hide
 */
public class SingleTimePlan implements CheckNullAble {
    String end_time;
    int plan_no;
    String start_time;
    int status;//开关
    /**
     * Paired with week_count, which is set separately and is not derived from week.length.
     */
    int week[];
    int week_count;

    @Override
    public boolean checkNull() {
        // True if any of the three reference fields is null; the int fields cannot be null and are
        // not checked.
        return week == null || start_time == null || end_time == null;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getPlan_no() {
        return plan_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int[] getWeek() {
        return week;
    }

    public int getWeek_count() {
        return week_count;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for a null week, so this works even on a plan that fails
        // checkNull.
        return "SingleTimePlan{" +
                "plan_no=" + plan_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status +
                '}';
    }
}
