/*
 * Represents a recording plan whose weekdays are stored as a raw int array with week_count kept
 * equal to that array's length. setWeek and getWeek convert between Weekday values and that array.
 * copy builds a new plan through these accessors, and equals and hashCode compare the same six
 * fields.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Title: RecordPlan
 * <p/>
 * Description: 录像计划
 */
public class RecordPlan implements Serializable {

    int record_no;
    int week_count;
    int[] week;
    String start_time;
    String end_time;
    boolean status_open;

    /**
     * Goes through getWeek and setWeek, so the new plan gets a fresh int array and a week_count
     * recomputed from it rather than sharing the original array.
     */
    public RecordPlan copy() {
        RecordPlan newPlan = new RecordPlan();
        newPlan.setRecord_no(getRecord_no());
        newPlan.setWeek(getWeek());
        newPlan.setStatus_open(isStatus_open());
        newPlan.setStart_time(getStart_time());
        newPlan.setEnd_time(getEnd_time());
        return newPlan;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getRecord_no() {
        return record_no;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Builds a new list on each call by mapping every stored int through Weekday.getWeekday. With
     * no array set, it returns an empty list, not null.
     */
    public List<Weekday> getWeek() {
        List<Weekday> weekdays = new ArrayList<>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                weekdays.add(Weekday.getWeekday(week[i]));
            }
        }
        return weekdays;
    }

    public int getWeek_count() {
        return week_count;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * A null list is ignored and leaves the old days and count in place. Otherwise the count comes
     * from the list size and each day is stored as its getDayValue, so a two-day list gives
     * week_count 2 and a two-element array.
     */
    public void setWeek(List<Weekday> week) {
        if (week != null) {
            this.week_count = week.size();
            this.week = new int[week_count];
            for (int i = 0; i < week_count; i++) { // for 循环确保week_count 与week的长度一致
                this.week[i] = week.get(i).getDayValue();
            }
        }
    }

    @Override
    public String toString() {
        return "RecordPlan{" +
                "record_no=" + record_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status_open +
                '}';
    }

    /**
     * Folds in the fields with multiplier 31, matching the fields equals compares. Null strings
     * count as 0, and the day array is hashed by content.
     */
    @Override
    public int hashCode() {
        int result = record_no;
        result = 31 * result + week_count;
        result = 31 * result + Arrays.hashCode(week);
        result = 31 * result + (start_time != null ? start_time.hashCode() : 0);
        result = 31 * result + (end_time != null ? end_time.hashCode() : 0);
        result = 31 * result + (status_open ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;

        RecordPlan that = (RecordPlan)obj;
        if(record_no != that.record_no) return false;
        if(week_count != that.week_count) return false;
        if(status_open != that.status_open) return false;
        // Compares the day values element by element, so plans built from equal Weekday lists are
        // equal even though their arrays are distinct objects.
        if(!Arrays.equals(week,that.week)){
            return false;
        }
        if(start_time != null ? !start_time.equals(that.start_time) : that.start_time != null){
            return false;
        }
        return end_time != null ? end_time.equals(that.end_time) : that.end_time == null;

    }
}
