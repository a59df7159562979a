package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;

//begin time(2 bytes) repeat(1 byte) action(0-off 1-on) which item(1 byte)
public class SmartSocketTimeTask extends AbstractTimeTask {
    private PowerStatus taskAction;
    private int whichItem;

    public static final int BYTE_DATA_LENGTH = 5;


    public int lengthOfData() {

        return BYTE_DATA_LENGTH;
    }


    public byte[] convertThisToBytes() {
        byte[] results = new byte[lengthOfData()];
        //begin time
        results[0] = (byte) ((minutesOfDay >> 8) & 0xFF);
        results[1] = (byte) (minutesOfDay & 0xFF);

        //repeat task
        results[2] = repeatToByte();

        //execute action
        PowerStatus t = getTaskAction();
        // A null action is encoded as 0, which decodes as OFF.
        results[3] = (byte) (t == null ? 0x00 : t.intValue());

        // Only the low byte is kept, so an item of 256 is written as 0.
        results[4] = (byte) (whichItem & 0xFF);

        return results;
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
        handleByteTime(temp[0], temp[1]);
        //whether execute this task in the day
        handleByteRepeat(temp[2]);

        //which action to execute
        handleByteAction(temp[3]);
        //which item to execute
        handleByteWhichItem(temp[4]);
    }


    private void handleByteAction(byte b) {
        if ((b & 0x01) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }

    private void handleByteWhichItem(byte b) {
        // The byte is masked as in the encoding, so values from 128 to 255 read back unchanged.
        setWhichItem(b & 0xFF);
    }


    public void setTaskAction(PowerStatus action) {
        this.taskAction = action;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }


    public int getWhichItem() {
        return whichItem;
    }

    public void setWhichItem(int whichItem) {
        this.whichItem = whichItem;
    }


    @Override
    public String toString() {
        return super.toString() +
                "\nSmartSocketTimeTask{" +
                "taskAction=" + taskAction +
                ", whichItem=" + whichItem +
                '}';
    }
}
