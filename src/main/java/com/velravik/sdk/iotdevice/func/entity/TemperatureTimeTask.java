/*
 * Encodes and decodes one thermostat schedule entry as a fixed 10-byte record: start minute,
 * repeat byte, on/off action, mode, fan speed, then two temperatures each split into a
 * whole-degree byte and a tenths byte. convertThisToBytes and parseBytesToTask use the same
 * layout, and both rely on the time and repeat helpers inherited from AbstractTimeTask.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.constant.device.PowerStatus;

//begin time(2 bytes) repeat(1 byte) action(0-off 1-on) mode(1 byte) speed(1 byte)
//temperature1(integer part, tenths) temperature2(integer part, tenths)

public class TemperatureTimeTask extends AbstractTimeTask {
    private PowerStatus taskAction;
    private Mode mode;
    private WindSpeed speed;
    private float temperature1;
    private float temperature2;


    public int lengthOfData() {

        // Matches the ten slots written by convertThisToBytes, and parseBytesToTask also requires
        // exactly this input length.
        return 10;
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
        // Only ON writes 1; both OFF and an unset action write 0.
        results[3] = (byte) (t == PowerStatus.ON ? 0x01 : 0x00);

        //mode
        Mode mode = getMode();
        // A missing mode or speed is written as the AUTO value, so a task with neither set still
        // encodes.
        results[4] = (byte) (mode == null ? Mode.AUTO.getValue() : mode.getValue());

        //speed
        WindSpeed speed = getSpeed();
        results[5] = (byte) (speed == null ? WindSpeed.AUTO.getValue() : speed.getValue());

        //temperature
        float temp1 = temperature1;
        // Example: 22.36 times 10 rounds to 224, giving 22 here and 4 as the tenths below. Each
        // part is cast to a byte, so only its low 8 bits are stored.
        int bt1Left = Math.round(temp1 * 10) / 10;//integer part
        // Rounded to the nearest tenth, so 22.3 stays 22 plus 3 tenths although floats are inexact.
        int bt1Right = Math.round(temp1 * 10) % 10;//tenths
        results[6] = (byte) bt1Left;
        results[7] = (byte) bt1Right;

        float temp2 = temperature2;
        // Same split as for the first temperature, filling bytes 8 and 9.
        int bt2Left = Math.round(temp2 * 10) / 10;//integer part
        int bt2Right = Math.round(temp2 * 10) % 10;//tenths
        results[8] = (byte) bt2Left;
        results[9] = (byte) bt2Right;
        return results;
    }

    public void parseBytesToTask(byte[] temp) {
        if (temp == null) {
            throw new NullPointerException("get null bytes");
        }
        // A wrong-length array returns silently and leaves every field as it was.
        if (temp.length != lengthOfData()) {
            return;
        }
        //begin time
        handleByteTime(temp[0], temp[1]);
        //whether execute this task in the day
        handleByteRepeat(temp[2]);

        //which action to execute
        handleByteAction(temp[3]);

        //mode
        handleByteMode(temp[4]);

        //speed
        handleByteSpeed(temp[5]);

        //temperature1
        handleByteTemperature1(temp[6], temp[7]);

        //temperature2
        handleByteTemperature2(temp[8], temp[9]);
    }


    private void handleByteAction(byte b) {
        if ((b & 0x01) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }

    private void handleByteMode(byte b) {
        // The byte is read as unsigned, 0 to 255, before the mode lookup; the speed byte is read
        // the same way.
        setMode(Mode.getMode(((int) b) & 0xFF));
    }

    private void handleByteSpeed(byte b) {
        setSpeed(WindSpeed.getWindSpeed(((int) b) & 0xFF));
    }

    private void handleByteTemperature1(byte b0, byte b1) {
        int b = ((int) b0) & 0xFF;
        // The % and / bind before +, so a whole byte of 22 with a tenths byte of 7 gives 22.7, and
        // a tenths byte of 13 adds only 0.3.
        float tem = b + (((int) b1) & 0xFF) % 10 / 10.0F;
        setTemperature1(tem);
    }

    private void handleByteTemperature2(byte b0, byte b1) {
        int b = (((int) b0) & 0xFF);
        float tem = b + (((int) b1) & 0xFF) % 10 / 10.0F;
        setTemperature2(tem);
    }


    public void setTaskAction(PowerStatus action) {
        this.taskAction = action;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public WindSpeed getSpeed() {
        return speed;
    }

    public void setSpeed(WindSpeed speed) {
        this.speed = speed;
    }

    public float getTemperature1() {
        return temperature1;
    }

    public void setTemperature1(float temperature1) {
        this.temperature1 = temperature1;
    }

    public float getTemperature2() {
        return temperature2;
    }

    public void setTemperature2(float temperature2) {
        this.temperature2 = temperature2;
    }
}
