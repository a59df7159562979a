package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for timed tasks serialized to a fixed-length byte array; subclasses define the layout and
 * length, and share the time and repeat byte helpers.
 */
public abstract class AbstractTimeTask implements Serializable {
    //minutes of a day
    protected int minutesOfDay;
    //week days
    protected List<Weekday> weekdays = new ArrayList<>();
    //is the task enabled
    protected boolean taskEnable;

    //how many bytes to present task
    public abstract int lengthOfData();

    /**
     * convert task data to bytes
     *
     * @return task data in bytes format
     */
    public abstract byte[] convertThisToBytes();

    /**
     * parse bytes to task object
     *
     * @param bytes bytes of task object
     */
    public abstract void parseBytesToTask(byte[] bytes);


    /**
     * parse the two bytes of the task time and set to object field
     *
     * @param b0
     * @param b1
     */
    protected void handleByteTime(byte b0, byte b1) {
        // Big-endian unsigned 16-bit value; masking undoes sign extension, so bytes 0x01,0xE0 give
        // 480 (08:00).
        int time = (((((int) b0) << 8) & 0xFF00) | (((int) b1) & 0xFF));
        setMinutesOfDay(time);
    }

    /**
     * parse the repeat byte (enable flag and week days) and set object fields
     *
     * @param repeat
     */
    protected void handleByteRepeat(byte repeat) {
        int b = repeat;

        // Bit 0 of the repeat byte is the enable flag; weekday bits start at bit 1.
        setTaskEnable((b & 0x01) != 0);

        List<Weekday> weekdays = new ArrayList<>();

        for (int i = 1; i <= 7; i++) {
            Weekday day = Weekday.getWeekday(i);
            if (day == null) {
                continue;
            }
            // Day value i maps to bit i, so a repeat byte of 0x03 means enabled and only day 1
            // selected.
            boolean excuteThisDay = (b & (1 << i)) != 0;

            if (excuteThisDay) {
                weekdays.add(day);
            }
        }
        // This replaces the list object, so a list obtained earlier from getWeekdays no longer
        // reflects the task.
        setWeekdays(weekdays);
    }

    protected byte repeatToByte() {
        int repeat = 0x00;
        if (isTaskEnable()) {
            repeat = repeat | 1;
        }


        // The weekdays list must not be null here, or the loop throws.
        if (!isExcuteOnce()) {//a one-time task sets no weekday bits
            for (Weekday weekday : weekdays) {
                // Day values are expected in 1..7 so the bit stays inside the byte.
                int b = 1 << weekday.getDayValue();
                repeat = b | repeat;
            }
        }

        return (byte) repeat;
    }


    /**
     * judge if is execute once of a day
     *
     * @return execute once of a day
     */
    public boolean isExcuteOnce() {
        return Weekday.isOnce(weekdays);
    }

    /**
     * set task execute only once, if is set true then clear the weekdays
     *
     * @param isExcuteOnce
     */
    public void setExcuteOnce(boolean isExcuteOnce) {
        // Passing false changes nothing; it does not restore any weekdays.
        if (isExcuteOnce && weekdays != null) {
            weekdays.clear();
        }
    }

    public int getMinutesOfDay() {
        return minutesOfDay;
    }

    public void setMinutesOfDay(int minutesOfDay) {
        this.minutesOfDay = minutesOfDay;
    }

    public List<Weekday> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<Weekday> weekdays) {
        this.weekdays = weekdays;
    }


    public boolean isTaskEnable() {
        return taskEnable;
    }

    public void setTaskEnable(boolean taskEnable) {
        this.taskEnable = taskEnable;
    }


    @Override
    public String toString() {
        return "AbstractTimeTask{" +
                "weekdays=" + weekdays +
                ", minutesOfDay=" + minutesOfDay +
                ", taskEnable=" + taskEnable +
                '}';
    }
}
