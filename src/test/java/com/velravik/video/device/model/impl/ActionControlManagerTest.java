/*
 * Drives a garage door through ActionControlManager and reads its state back through the
 * garage-door query after each press. Every query and every press reaches the device as a
 * SendExtendData request. Each step also waits until the SDK's extend dispatcher holds no callback
 * for the door, so the test checks that answered requests leave no listener behind.
 */
package com.velravik.video.device.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velravik.sdk.Velravik;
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

    /**
     * Number of callbacks the extend dispatcher still holds for the door; zero means every request
     * sent so far has been answered and unregistered.
     */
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
        // Waiting for both the answer and zero listeners makes every state query also a check that
        // its handler is dropped after the reply.
        assertTrue(Harness.waitUntil(() -> answer.get() != null && listeners() == 0, 5000));
        // The result must carry the id the query was sent with, which is why each call passes a
        // new one (5, 6, 7).
        assertEquals(requestId, answer.get().getRequestId());
        return ((GetGarageDoorStateResult) answer.get()).getGarageDoorState();
    }

    @Test
    public void eachPressOfTheRemoteMovesTheDoorAndTheStateQueryReadsIt() {
        ActionControlManager remote = new ActionControlManager();
        remote.setId(GARAGE);
        assertEquals(GarageDoorState.Close, state(5));
        // Pressing with 0 is expected to move the closed door to Open, and pressing with 1 to
        // bring it back to Close.
        remote.controlGarageDoor(0);
        // Two SendExtendData so far: the query with id 5 and this press; after the next query and
        // press the count reaches 4.
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("SendExtendData").size() == 2 && listeners() == 0, 5000));
        assertEquals(GarageDoorState.Open, state(6));
        remote.controlGarageDoor(1);
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("SendExtendData").size() == 4 && listeners() == 0, 5000));
        assertEquals(GarageDoorState.Close, state(7));
    }
}
