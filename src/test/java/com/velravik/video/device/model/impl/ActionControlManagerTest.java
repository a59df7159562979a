package com.velravik.video.device.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.iotdevice.func.IotFuncTest;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ActionControlManagerTest {
    private static final String GARAGE = "GARAGE-0001";

    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
        IotFuncTest.device(GARAGE);
    }

    private static int listeners() {
        return Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().getCallbacksCount(GARAGE);
    }

    /** The state the door reports; the query's callback is gone once it was answered. */
    private static GarageDoorState state(int requestId) {
        final AtomicReference<BaseGarageDoorResult> answer = new AtomicReference<>();
        Velravik.get().getIotDeviceService().getGarageDoorFunc(DeviceCache.getInstance().getDevice(GARAGE))
                .getGarageDoorState(requestId, new GarageDoorFunc.GarageDoorHandler() {
                    public void onSuccess(BaseGarageDoorResult result) {
                        answer.set(result);
                    }

                    public void onFailed(int errorCode) {
                        fail("state query failed: " + errorCode);
                    }
                });
        assertTrue(Harness.waitUntil(() -> answer.get() != null && listeners() == 0, 5000));
        assertEquals(requestId, answer.get().getRequestId());
        return ((GetGarageDoorStateResult) answer.get()).getGarageDoorState();
    }

    /** A reply goes to the request it answers: a press's reply does not answer a state query the door has not answered. */
    @Test
    public void aReplyAnswersOnlyItsOwnRequest() {
        DeviceStandIn.get().extend("GetGarageDoorState", (camera, request) -> null);
        GarageDoorFunc door = Velravik.get().getIotDeviceService().getGarageDoorFunc(DeviceCache.getInstance().getDevice(GARAGE));
        final List<BaseGarageDoorResult> states = new CopyOnWriteArrayList<>();
        final List<BaseGarageDoorResult> presses = new CopyOnWriteArrayList<>();
        door.getGarageDoorState(8, collect(states));
        door.controlGarageDoor(9, collect(presses));
        assertTrue(Harness.waitUntil(() -> presses.size() == 1 && listeners() == 1, 5000));
        assertEquals(9, presses.get(0).getRequestId());
        assertTrue(states.isEmpty());
        // the door's own answer to the query, late
        DeviceStandIn.get().extendCallback.onRecieve(GARAGE, MsgType.extend_data,
                "{\"request_id\":8,\"code\":0,\"body\":{\"state\":1}}".getBytes());
        assertTrue(Harness.waitUntil(() -> states.size() == 1 && listeners() == 0, 5000));
        assertEquals(8, states.get(0).getRequestId());
    }

    private static GarageDoorFunc.GarageDoorHandler collect(final List<BaseGarageDoorResult> results) {
        return new GarageDoorFunc.GarageDoorHandler() {
            public void onSuccess(BaseGarageDoorResult result) {
                results.add(result);
            }

            public void onFailed(int errorCode) {
                fail("garage door request failed: " + errorCode);
            }
        };
    }

    @Test
    public void eachPressOfTheRemoteMovesTheDoorAndTheStateQueryReadsIt() {
        ActionControlManager remote = new ActionControlManager();
        remote.setId(GARAGE);
        assertEquals(GarageDoorState.Close, state(5));
        remote.controlGarageDoor(0);
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("SendExtendData").size() == 2 && listeners() == 0, 5000));
        assertEquals(GarageDoorState.Open, state(6));
        remote.controlGarageDoor(1);
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("SendExtendData").size() == 4 && listeners() == 0, 5000));
        assertEquals(GarageDoorState.Close, state(7));
    }
}
