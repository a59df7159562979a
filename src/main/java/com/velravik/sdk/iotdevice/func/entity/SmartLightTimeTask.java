package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;

//begin time(2 bytes) repeat(1 byte) action(0-off 1-on) brightness(1 byte) color(RGB, 3 bytes)
public class SmartLightTimeTask extends AbstractTimeTask {
    private PowerStatus taskAction;
    private long brightness;
    private LightColor color;

    public static final int BYTE_DATA_LENGTH = 8;


    public int lengthOfData() {

        return BYTE_DATA_LENGTH;
    }


    public byte[] convertThisToBytes() {
        byte[] results = new byte[lengthOfData()];
        //begin time
        results[0] = (byte) ((minutesOfDay >> 8) & 0xFF);
        // Time is encoded big-endian, matching handleByteTime.
        results[1] = (byte) (minutesOfDay & 0xFF);

        //repeat task
        results[2] = repeatToByte();

        //execute action
        PowerStatus t = getTaskAction();
        // A null action is encoded as 0; decoding only looks at bit 0.
        results[3] = (byte) (t == null ? 0x00 : t.intValue());

        // The value is masked to a byte before the modulo, so brightness 0 to 100 is written as
        // given and 250 is written as 48.
        results[4] = (byte) ((brightness & 0xFF) % 101);
        // This throws if no color has been set. Each channel keeps its low byte, 0 to 255.
        results[5] = (byte) (color.getRed() & 0xFF);
        results[6] = (byte) (color.getGreen() & 0xFF);
        results[7] = (byte) (color.getBlue() & 0xFF);

        return results;
    }


    public void parseBytesToTask(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("get null bytes");
        }
        // Input of the wrong length is ignored silently; null throws.
        if (bytes.length != BYTE_DATA_LENGTH) {
            return;
        }
        //begin time
        handleByteTime(bytes[0], bytes[1]);
        //whether execute this task in the day
        handleByteRepeat(bytes[2]);

        //which action to execute
        handleByteAction(bytes[3]);
        //brightness
        handleByteBrightness(bytes[4]);
        //color
        handleByteColor(bytes[5], bytes[6], bytes[7]);

    }


    private void handleByteAction(byte b) {
        if ((b & 0x01) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }

    private void handleByteBrightness(byte b) {
        // Masking keeps the range 0..255 rather than a negative value.
        setBrightness(((long) b) & 0xFF);
    }

    private void handleByteColor(byte b0, byte b1, byte b2) {
        setColor(new LightColor(((int) b0) & 0xFF, ((int) b1) & 0xFF, ((int) b2) & 0xFF));

    }


    public void setTaskAction(PowerStatus action) {

        this.taskAction = action;
    }

    public PowerStatus getTaskAction() {

        return taskAction;
    }

    public long getBrightness() {
        return brightness;
    }

    public void setBrightness(long brightness) {
        this.brightness = brightness;
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

}
