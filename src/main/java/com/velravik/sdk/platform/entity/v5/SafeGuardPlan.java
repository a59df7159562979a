/*
 * Holds one protection plan: number, on/off flag, the weekdays it runs on, a start time and a keep
 * time. The flag and each weekday are stored as 0/1 ints and turned into booleans on the way in
 * and out.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.Arrays;

/**
 * @hide
 * 防护计划配置
 */
public class SafeGuardPlan {
    private int plan_no;
    private int status;
    private int weekday_count;
    private int[] weekday;
    private String start_time;
    private String keep_time;
    private String time_zone = "";
    public SafeGuardPlan(){

    }
    /**
     * Sets number, flag and day count before validating the day array, so a length other than 7
     * throws IllegalArgumentException after those fields are set; a null array throws
     * NullPointerException on the length read.
     */
    public SafeGuardPlan(int planNo,boolean openStatus,boolean[] existOfDays,String startTime,String keepTime){
        setPlanNo(planNo);
        setOpenStatus(openStatus);
        setDays(existOfDays.length);//boolean[]的长度默认就是days
        setPlanExistOfDays(existOfDays);
        setStartTime(startTime);
        setKeepTime(keepTime);
    }
    public int getDays(){
        return this.weekday_count;
    }
    public String getKeepTime() {
        return keep_time;
    }

    public boolean getOpenStatus() {
        return status == 0 ? false : true;
    }
    /**
     * Builds a new array of weekday_count entries from the stored ints, e.g. {1,0,0,0,0,0,1} gives
     * true only at both ends; weekday must already be set.
     */
    public boolean[] getPlanExistOfDays() {
        boolean[] daysOfWeek = new boolean[weekday_count];
        for(int i = 0;i<weekday_count;i++){
            daysOfWeek[i] = weekday[i] == 0 ? false:true;
        }
        return daysOfWeek;
    }

    public int getPlanNo() {
        return plan_no;
    }

    public String getStartTime() {
        return start_time;
    }

    /**
     * Records the count only; getPlanExistOfDays reads this many entries from the seven-entry
     * weekday array.
     */
    public void setDays(int days) {
        this.weekday_count = days;
    }

    public void setKeepTime(String keepTime) {
        this.keep_time = keepTime;
    }

    public void setOpenStatus( boolean isOpen) {
        this.status = isOpen ?  1 : 0;
    }

    public void setPlanExistOfDays(boolean[] existDays) {
        if (existDays.length != 7) {
            throw new IllegalArgumentException("exists.length:" + existDays.length);
        }
        int[] days = new int[7];
        for(int i=0;i<7;i++){
            days[i] = existDays[i] ? 1:0;
        }
        weekday = days;
    }

    public void setPlanNo(int planNo) {
        this.plan_no = planNo;
    }

    public void setStartTime(String startTime) {
        this.start_time = startTime;
    }
    public String toString() {
        return "SafeGuardPlan{plan_no=" + this.plan_no + ", status=" + status + ", weekday_count="
                + this.weekday_count + ", weekday=" + Arrays.toString(this.weekday)
                + ", start_time='" + this.start_time + '\'' + ", keep_time='" + this.keep_time
                + '\'' + '}';
    }
}
