package com.velravik.sdk.iotdevice.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.iotdevice.func.base.IotCmdState;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc1;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SylphExtentData;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.sdk.platform.service.v5.DeviceInfoServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;
import standin.device.DeviceStandIn;

/** Each IoT func, got from the IoT service for a seeded device, run against the server stand-in's device state. */
@RunWith(RobolectricTestRunner.class)
public class IotFuncTest {
    private IotDeviceService service;

    @Before
    public void setUp() {
        // Platform calls need a signed-in session, so every test logs in first.
        MessageServiceTest.logIn();
        service = Velravik.get().getIotDeviceService();
    }

    /** The seeded device, put in the device cache as the device list puts it. */
    public static Device device(String id) {
        JsonObject seeded = DeviceInfoServiceTest.serverDevice(id);
        // The entry is removed first, so updateDevice builds it fresh from the seeded data instead
        // of merging it with what an earlier test left.
        DeviceCache.getInstance().removeDevice(id);
        DeviceCache.getInstance().updateDevice(new Gson().fromJson(seeded, UserDeviceListResponse.DeviceInfo.class));
        // The cached instance is returned because the funcs update its extend data, and tests
        // check that object directly.
        return DeviceCache.getInstance().getDevice(id);
    }

    @Test
    public void lightPowerBrightnessColourAndTimeTasks() throws Exception {
        Device light = device("LIGHT-0001");
        SmartLightFunc func = service.getSmartLightFunc(light);
        assertEquals(PowerStatus.ON, Harness.await(func.controlLightPowerStatus(1, PowerStatus.ON)).getPowerStatus());
        Harness.await(func.controlLightBrightness(2, 100));
        Harness.await(func.controlLightColor(3, new LightColor(10, 20, 255)));
        // Reads back the brightness set by request 2.
        assertEquals(100L, (long) Harness.await(func.obtainLightBrightness(4)).getCurrentBrightness());
        LightColor colour = Harness.await(func.obtainLightColor(5)).getColor();
        assertEquals(255, colour.getBlue());
        assertEquals(PowerStatus.ON, Harness.await(func.obtainLightPowerStatus(6)).getPowerStatus());
        // The func also writes the brightness into the cached light's extend data, not only into
        // the result.
        assertEquals(100L, (long) ((LightExtendData) light.getExtendData()).getBrightness());

        SmartLightTimeTask task = new SmartLightTimeTask();
        // 22 * 60 = 1320 minutes after midnight, that is 22:00.
        task.setMinutesOfDay(22 * 60);
        task.setTaskEnable(true);
        task.setTaskAction(PowerStatus.ON);
        task.setBrightness(100);
        task.setColor(new LightColor(255, 128, 0));
        Harness.await(func.addLightTimeTask(7, task));
        ObtainLightTimeTaskResult tasks = Harness.await(func.obtainLightTimeTask(8));
        // The task round-trips with its brightness, colour and time intact.
        assertEquals(1, tasks.getTimeTasks().size());
        assertEquals(100L, tasks.getTimeTasks().get(0).getBrightness());
        assertEquals(255, tasks.getTimeTasks().get(0).getColor().getRed());
        assertEquals(22 * 60, tasks.getTimeTasks().get(0).getMinutesOfDay());

        try {
            // A light func cannot be made for a lock; the empty catch below is how the test
            // passes.
            service.getSmartLightFunc(device("LOCK-0001"));
            fail("a lock is not a light");
        } catch (NotSupportFuncException expected) {
        }
    }

    @Test
    public void lockRefusesAWrongCipherAndCachesTheRepliedState() throws Exception {
        SmartLockFunc func = service.getSmartLockFunc(device("LOCK-0001"));
        // A wrong cipher does not make the observable fail; the result carries FAIL instead.
        ControlLockSwitchResult refused = Harness.await(func.controlLockSwitch(1, LockAction.UNLOCK, "0000"));
        assertEquals(IotCmdState.FAIL, refused.getIotCmdState());
        LockExtendData cached = (LockExtendData) DeviceCache.getInstance().getDevice("LOCK-0001").getExtendData();
        // After the refused unlock, the cached state is still CLOSE.
        assertEquals(LockState.CLOSE, cached.getLockState());
        // The correct cipher opens the lock, and the result carries the replied state.
        assertEquals(LockState.OPEN, Harness.await(func.controlLockSwitch(2, LockAction.UNLOCK, "2468")).getLockState());
        assertEquals(LockState.OPEN, Harness.await(func.obtainLockState(3)).getLockState());
        assertEquals(Collections.singletonList(1), Harness.await(func.getSmartLockConfig()).hw_feature);
        // This is the same extend-data object fetched before the commands; reading the lock config
        // set its lock type.
        assertEquals(SmartLockType.PWD_LOCK, cached.getSmartLockType());
    }

    @Test
    public void socketOutletsFromItsProductConfigAndAddedTimeTask() throws Exception {
        Device socket = device("SOCK-0001");
        SmartSocketFunc func = service.getSmartSocketFunc(socket);
        ObtainSocketOnOffStatusResult status = Harness.await(func.obtainSocketOnOffStatus(1));
        assertEquals(PowerStatus.ON, status.getMainPowerStatus());
        // The socket's product config gives it 5 outlet statuses besides the main power.
        assertEquals(5, status.getSubItemsStatus().size());
        // Outlet 2 is turned on, and its status appears at list index 1, so outlet numbers count
        // from 1 against a list that counts from 0.
        List<PowerStatus> outlets = Harness.await(func.controlSocketPower(2, 2, PowerStatus.ON)).getSubItemsStatus();
        assertEquals(PowerStatus.OFF, outlets.get(0));
        assertEquals(PowerStatus.ON, outlets.get(1));

        SmartSocketTimeTask task = new SmartSocketTimeTask();
        // 23 * 60 + 59 = 1439 minutes, that is 23:59, the last minute of the day.
        task.setMinutesOfDay(23 * 60 + 59);
        task.setTaskAction(PowerStatus.OFF);
        task.setWhichItem(200);
        ControlSmartSocketTimeTaskResult added = Harness.await(func.addTimeTask(77, task));
        // The reply carries the caller's request id, 77.
        assertEquals(77, added.getRequestId());
        assertEquals(2, added.getTaskList().size());
        // The reply lists every task, not just the new one. The seeded 07:30 task (450 minutes)
        // comes first and the added task second.
        assertEquals(7 * 60 + 30, added.getTaskList().get(0).getMinutesOfDay());
        assertEquals(200, added.getTaskList().get(1).getWhichItem());
        // The cached socket's extend data now holds both tasks.
        assertEquals(2, ((SocketExtendData) socket.getExtendData()).getTimeTasks().size());
    }

    /** A power command to a socket or a switch whose product config is not loaded yet answers with the outlets' statuses. */
    @Test
    public void powerCommandBeforeTheProductConfigIsLoaded() throws Exception {
        // Each call seeds the device fresh, so the product config has not been loaded when the
        // power command is sent.
        assertEquals(PowerStatus.ON, Harness.await(service.getSmartSocketFunc(device("SOCK-0001")).controlSocketPower(1, 2, PowerStatus.ON)).getSubItemsStatus().get(1));
        assertEquals(PowerStatus.OFF, Harness.await(service.getSmartSwitchFunc(device("SWIT-0001")).controlSwitchPower(2, 1, PowerStatus.OFF)).getSubItemsStatus().get(0));
    }

    @Test
    public void switchOutletsAndAnotherTypeRefused() throws Exception {
        SmartSwitchFunc func = service.getSmartSwitchFunc(device("SWIT-0001"));
        // The switch's product config gives it 3 outlets.
        assertEquals(3, Harness.await(func.obtainSwitchOnOffStatus(1)).getSubItemsStatus().size());
        assertEquals(PowerStatus.OFF, Harness.await(func.controlSwitchPower(2, 1, PowerStatus.OFF)).getSubItemsStatus().get(0));
        List<PowerStatus> outlets = Harness.await(func.obtainSwitchOnOffStatus(3)).getSubItemsStatus();
        assertEquals(PowerStatus.OFF, outlets.get(0));
        // Unlike the light func, asking for a switch func on a socket returns null instead of
        // throwing.
        assertNull(service.getSmartSwitchFunc(device("SOCK-0001")));
    }

    @Test
    public void curtainTrackPositionAndMotorInit() throws Exception {
        SmartCurtainFunc func = service.getSmartCurtainFunc(device("CURT-0001"));
        // Track 1 is sent to position 40; the reply lists both tracks.
        List<CurtainTrack> tracks = Harness.await(func.controlCurtainState(1, 1, CurtainTrack.TrackState.DEPEND_ON_VALUE, 40))
                .getCurrentCurtainTrackList();
        assertEquals(2, tracks.size());
        assertEquals(40, tracks.get(0).getTrackStateValue());
        // Track 2 is untouched by the command and still reads 100.
        assertEquals(100, Harness.await(func.obtainCurtainState(2)).getCurrentCurtainTrackList().get(1).getTrackStateValue());
        Harness.await(func.controlInitCurtain(3));
        CurtainTrack first = Harness.await(func.obtainCurtainState(4)).getCurrentCurtainTrackList().get(0);
        // Motor init sets the first track to CLOSE at value 0.
        assertEquals(CurtainTrack.TrackState.CLOSE, first.getTrackState());
        assertEquals(0, first.getTrackStateValue());
    }

    @Test
    public void thermostatSetPointWithinTheModesRangeAndTimeTask() throws Exception {
        TemperatureControllerFunc func = service.getTemperatureControllerFunc(device("THERM-0001"));
        assertEquals(Mode.HEATING, Harness.await(func.controlMode(1, Mode.HEATING)).getMode());
        // In heating mode, 32.0 lies outside the accepted range, so the command returns FAIL
        // rather than an error; 24.5 is accepted.
        assertEquals(IotCmdState.FAIL, Harness.await(func.controlTemperature(2, 32.0)).getIotCmdState());
        assertEquals(IotCmdState.SUCCESS, Harness.await(func.controlTemperature(3, 24.5)).getIotCmdState());
        assertEquals(24.5, Harness.await(func.obtainTemperature(4)).getCurrentTemperature(), 0.001);
        assertEquals(21.5, Harness.await(func.obtainIndoorTemperature(5)).getIndoorTemperature(), 0.001);

        TemperatureTimeTask task = new TemperatureTimeTask();
        task.setMinutesOfDay(6 * 60);
        task.setMode(Mode.HEATING);
        task.setTemperature1(22.3f);
        task.setTemperature2(16.9f);
        Harness.await(func.addTemperatureTimeTask(6, task));
        TemperatureTimeTask back = Harness.await(func.obtainTemperatureTimeTask(7)).getTimeTasks().get(0);
        // Temperatures are compared within 0.01 after the round trip instead of exactly.
        assertEquals(22.3f, back.getTemperature1(), 0.01f);
        assertEquals(16.9f, back.getTemperature2(), 0.01f);

        // A thermostat func made for a light is still returned, but each command then fails with
        // NotInstalledDeviceException.
        TemperatureControllerFunc unbound = service.getTemperatureControllerFunc(device("LIGHT-0001"));
        assertTrue(Harness.awaitError(unbound.controlMode(8, Mode.AUTO)) instanceof NotInstalledDeviceException);
        assertTrue(Harness.awaitError(unbound.addTemperatureTimeTask(9, task)) instanceof NotInstalledDeviceException);
    }

    /** The magnet reports its door open, then closed: each read gives what it last reported. */
    @Test
    public void magnetState() throws Exception {
        MagnetFunc func = service.getMagnetFunc(device("MAG-0001"));
        assertEquals(MagnetStatus.OPEN, Harness.await(func.obtainMagnetState(1)).getMagnetStatus());
        JsonArray reports = Harness.serverState("iot_state").getAsJsonArray();
        for (JsonElement e : reports) {
            if ("MAG-0001".equals(e.getAsJsonObject().get("device_id").getAsString())) {
                e.getAsJsonObject().add("data", JsonParser.parseString("{\"2201\": {\"arg_int32\": [0]}}"));
            }
        }
        Harness.putServerState("iot_state", reports);
        assertEquals(MagnetStatus.CLOSE, Harness.await(func.obtainMagnetState(2)).getMagnetStatus());
    }

    @Test
    public void sensorBellRingSwitch() throws Exception {
        SensorBellFunc func = service.getSensorBellFunc(device("BELL-0001"));
        Harness.await(func.controlRingStatus(1, RingStatus.CLOSE));
        assertEquals(RingStatus.CLOSE, Harness.await(func.obtainRingStatus(2)).getRingStatus());
    }

    @Test
    public void hubGuardPairingDefenceTimeSnAndSubDeviceDeletion() throws Exception {
        HubFunc hub = service.getHubFunc(device("HUB-0001"));
        Harness.await(hub.controlGuardMode(1, GuardModel.IN_GUARD));
        assertEquals(GuardModel.IN_GUARD, Harness.await(hub.obtainGuardModel(2)).getGuardModel());
        assertEquals(MakePairState.START, Harness.await(hub.controlMakePairState(3, MakePairState.START)).getMakePairState());
        assertEquals(MakePairState.START, Harness.await(hub.obtainMaikPairState(4)).getMakePairState());
        HubDefenceTimeTask night = new HubDefenceTimeTask();
        night.setStartMinutes(22 * 60);
        // The defence window runs from 22:00 to 06:00 across midnight; its end of 360 minutes must
        // survive the round trip.
        night.setEndMinutes(6 * 60);
        Harness.await(hub.controlDenfenceTime(5, Collections.singletonList(night)));
        assertEquals(6 * 60, Harness.await(hub.obtainDefenceTime(6)).getTaskList().get(0).getEndMinutes());
        assertEquals("SN-HUB-0001", Harness.await(hub.obtainSn(7)).getSn());
        assertEquals("MAG-0001", Harness.await(hub.deleteSubDevice(8, "MAG-0001")).getSubDeviceId());
        // Deleting the sub-device removes it from the server's device list as well.
        assertFalse(Harness.serverState("devices").toString().contains("MAG-0001"));
    }

    @Test
    public void airSensorReadingsScaledAndCached() throws Exception {
        SylphFunc func = service.getSylphFunc(device("AIR-0001"));
        ObtainAirQualityResult air = Harness.await(func.obtainAirQuality(1));
        // Air readings come back as decimal values in the result.
        assertEquals(21.5, air.getPM25(), 0.001);
        assertEquals(23.5, air.getTemperature(), 0.001);
        SylphExtentData cached = (SylphExtentData) DeviceCache.getInstance().getDevice("AIR-0001").getExtendData();
        // The reading also updates the cached device's air-quality value.
        assertEquals(2, (int) cached.getAirQuality());
        assertEquals(48.0, Harness.await(func.obtainHumidity(2)).getHumidity(), 0.001);
    }

    @Test
    public void garageDoorRepliesRoutedByRequestIdAndAnotherTypeFails() throws Exception {
        GarageDoorFunc1 door = service.getGarageDoorFunc1(device("GARAGE-0001"));
        final AtomicReference<GetGarageDoorStateResult> state = new AtomicReference<>();
        // The callback is registered before the reply is injected. State is read after
        // unregistering without any wait, so the reply must be delivered before the injecting call
        // returns.
        door.registerGarageDoorCallback(new GarageDoorFunc1.OnGarageDoorCallback() {
            @Override
            public void onControlGarageDoor(ControlGarageDoorResult result) {
                fail("a state reply routed as a control reply");
            }

            @Override
            public void onGetGarageDoorState(GetGarageDoorStateResult result) {
                state.set(result);
            }
        });
        // the device's reply, as the native library hands it to the SDK
        DeviceStandIn.get().extendCallback.onRecieve("GARAGE-0001", MsgType.extend_data,
                "{\"method\":\"GetGarageDoorState\",\"request_id\":71,\"code\":0,\"body\":{\"state\":1}}".getBytes());
        door.unregisterGarageDoorCallback();
        assertEquals(7, state.get().getRequestId());
        assertEquals(GarageDoorState.Close, state.get().getGarageDoorState());

        // A one-element array so the anonymous handler can write the code it is given.
        final int[] failed = {0};
        service.getGarageDoorFunc(device("LIGHT-0001")).controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onSuccess(BaseGarageDoorResult result) {
                fail("a light is not a garage door");
            }

            @Override
            public void onFailed(int errorCode) {
                failed[0] = errorCode;
            }
        });
        // A light gets a garage-door func that reports failure with -1. The check follows the call
        // directly, so onFailed must run before the call returns.
        assertEquals(-1, failed[0]);
    }
}
