package com.velravik.sdk.iotdevice.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.service.IotDeviceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

/** Each IoT func, got from the IoT service for a seeded device, run against the server stand-in's device state. */
@RunWith(RobolectricTestRunner.class)
public class IotFuncTest {
    private IotDeviceService service;

    @Before
    public void setUp() {
        Harness.resetServer();
        UserCache.getCache().saveUser("token-u1001", "alice", "alice-pass", "u1001", true);
        service = Velravik.get().getIotDeviceService();
    }

    /** The seeded device, put in the device cache as the device list puts it. */
    static Device device(String id) {
        for (JsonElement e : Harness.serverState("devices").getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("device_id").getAsString())) {
                DeviceCache.getInstance().removeDevice(id);
                DeviceCache.getInstance().updateDevice(new Gson().fromJson(e, UserDeviceListResponse.DeviceInfo.class));
                return DeviceCache.getInstance().getDevice(id);
            }
        }
        throw new AssertionError("no seeded device " + id);
    }

    @Test
    public void lightPowerBrightnessColourAndTimeTasks() throws Exception {
        Device light = device("LIGHT-0001");
        SmartLightFunc func = service.getSmartLightFunc(light);
        assertEquals(PowerStatus.ON, Harness.await(func.controlLightPowerStatus(1, PowerStatus.ON)).getPowerStatus());
        Harness.await(func.controlLightBrightness(2, 100));
        Harness.await(func.controlLightColor(3, new LightColor(10, 20, 255)));
        assertEquals(100L, (long) Harness.await(func.obtainLightBrightness(4)).getCurrentBrightness());
        LightColor colour = Harness.await(func.obtainLightColor(5)).getColor();
        assertEquals(255, colour.getBlue());
        assertEquals(PowerStatus.ON, Harness.await(func.obtainLightPowerStatus(6)).getPowerStatus());
        assertEquals(100L, (long) ((LightExtendData) light.getExtendData()).getBrightness());

        SmartLightTimeTask task = new SmartLightTimeTask();
        task.setMinutesOfDay(22 * 60);
        task.setTaskEnable(true);
        task.setTaskAction(PowerStatus.ON);
        task.setBrightness(100);
        task.setColor(new LightColor(255, 128, 0));
        Harness.await(func.addLightTimeTask(7, task));
        ObtainLightTimeTaskResult tasks = Harness.await(func.obtainLightTimeTask(8));
        assertEquals(1, tasks.getTimeTasks().size());
        assertEquals(100L, tasks.getTimeTasks().get(0).getBrightness());
        assertEquals(255, tasks.getTimeTasks().get(0).getColor().getRed());
        assertEquals(22 * 60, tasks.getTimeTasks().get(0).getMinutesOfDay());

        try {
            service.getSmartLightFunc(device("LOCK-0001"));
            fail("a lock is not a light");
        } catch (NotSupportFuncException expected) {
        }
    }
}
