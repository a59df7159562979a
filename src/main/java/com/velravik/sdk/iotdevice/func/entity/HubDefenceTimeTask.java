package com.velravik.sdk.iotdevice.func.entity;

/**
 * Wire layout: start time (2 bytes), end time (2 bytes), repeat (1 byte), all big-endian.
 */
public class HubDefenceTimeTask extends AbstractTimeTask {

    public static final int BYTE_DATA_LENGTH = 5;
    //begin time of the task, in minutes of a day
    protected int startMinutes;
    //end time of the task, in minutes of a day
    protected int endMinutes;

    public HubDefenceTimeTask copy() {
        HubDefenceTimeTask task = new HubDefenceTimeTask();
        // The weekdays list is shared rather than copied, so changing it through either task
        // affects both. The inherited minutesOfDay is not carried over.
        task.setWeekdays(getWeekdays());
        task.setTaskEnable(isTaskEnable());
        task.setStartMinutes(getStartMinutes());
        task.setEndMinutes(getEndMinutes());
        return task;
    }

    public int lengthOfData() {

        return BYTE_DATA_LENGTH;
    }


    public byte[] convertThisToBytes() {
        byte[] temp = new byte[lengthOfData()];
        //begin time
        temp[0] = (byte) ((startMinutes >> 8) & 0xFF);
        // Minutes above 65535 lose their high bits; a day needs at most 1439.
        temp[1] = (byte) (startMinutes & 0xFF);
        //end time
        temp[2] = (byte) ((endMinutes >> 8) & 0xFF);
        temp[3] = (byte) (endMinutes & 0xFF);

        temp[4] = repeatToByte();

        return temp;
    }


    public void parseBytesToTask(byte[] temp) {
        if (temp == null) {
            throw new NullPointerException("get null bytes");
        }
        // Input of the wrong length is ignored silently and leaves the fields unchanged, while
        // null throws.
        if (temp.length != BYTE_DATA_LENGTH) {
            return;
        }
        //begin time
        handleByteStartTime(temp[0], temp[1]);
        //end time
        handleByteEndTime(temp[2], temp[3]);

        //whether execute this task in the day
        handleByteRepeat(temp[4]);
    }

    /**
     * parse start-time of the task and set the object's field
     */
    protected void handleByteStartTime(byte b0, byte b1) {
        // Uses the same big-endian unsigned decoding as handleByteTime, but stores the value in
        // startMinutes instead of minutesOfDay.
        int time = (((((int) b0) << 8) & 0xFF00) | (((int) b1) & 0xFF));
        setStartMinutes(time);
    }

    /**
     * parse end-time of the task and set the object's field
     */
    private void handleByteEndTime(byte b0, byte b1) {
        int time = (((((int) b0) << 8) & 0xFF00) | (((int) b1) & 0xFF));
        setEndMinutes(time);
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }


}
