/*
 * Checks that TimeTaskUtil.timeTasksToBytes writes a light task and a thermostat task back to
 * back: an 8-byte light record followed by a 10-byte thermostat record. Each record starts with
 * the two-byte minute of day and the repeat byte, then carries that task's own values.
 */
package com.velravik.sdk.iotdevice.func.entity;

import static org.junit.Assert.assertArrayEquals;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The fixed byte layout of timed tasks: big-endian minute of day, repeat byte (bit 0 on, bit i weekday i), values. */
@RunWith(RobolectricTestRunner.class)
public class TimeTaskBytesTest {
    @Test
    public void lightAndThermostatTasksKeepTheirLayout() {
        SmartLightTimeTask light = new SmartLightTimeTask();
        // 22 * 60 = 1320 = 0x0528, which becomes the leading bytes 0x05, 0x28.
        light.setMinutesOfDay(22 * 60);
        light.setTaskEnable(true);
        // Enabling the task sets bit 0 and the two chosen weekdays set bits 1 and 7, giving the
        // repeat byte 0x83.
        light.setWeekdays(Arrays.asList(Weekday.Monday, Weekday.Sunday));
        // After the repeat byte come the action (1 here, for ON), brightness 100, and the color's
        // three components 255, 128, 0, written as 0xFF, 0x80, 0.
        light.setTaskAction(PowerStatus.ON);
        light.setBrightness(100);
        light.setColor(new LightColor(255, 128, 0));
        TemperatureTimeTask heat = new TemperatureTimeTask();
        // 6 * 60 = 360 = 0x0168; this task is never enabled and has no weekdays, so its repeat
        // byte is 0.
        heat.setMinutesOfDay(6 * 60);
        heat.setTemperature1(22.3f);
        // 22.3 is written as whole 22 and tenth 3, while 29.96 rounds to one decimal and comes out
        // as 30 and 0.
        heat.setTemperature2(29.96f);
        byte[] bytes = TimeTaskUtil.timeTasksToBytes(Arrays.asList(light, heat));
        // Bytes 0 to 7 are the light record; the end index of copyOfRange is exclusive.
        assertArrayEquals(new byte[]{0x05, 0x28, (byte) 0x83, 1, 100, (byte) 0xFF, (byte) 0x80, 0},
                Arrays.copyOfRange(bytes, 0, 8));
        // Bytes 8 to 17 are the thermostat record, so the two records sit next to each other with
        // no separator.
        assertArrayEquals(new byte[]{0x01, 0x68, 0, 0, 5, 4, 22, 3, 30, 0}, Arrays.copyOfRange(bytes, 8, 18));
    }
}
