package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class SuspendServiceTest {
    @Before
    public void setUp() {
        Harness.resetServer();
        com.velravik.sdk.platform.service.v5.AccountServiceTest.login("alice", "alice-pass");
    }

    private static OnlineType online(String id) {
        GetDeviceOnlineInfoResult r = Harness.await(Velravik.get().getSuspendService()
                .getDeviceOnlineInfo(2, Collections.singletonList(id)));
        return r.getOnlineInfos().get(0).getOnlineType();
    }

    @Test
    public void suspendAndWakeADevice() {
        Harness.await(Velravik.get().getSuspendService().setSuspend(1, "CAM-0001", SuspendLevel.SUSPEND));
        assertEquals(OnlineType.SUSPEND, online("CAM-0001"));
        Harness.await(Velravik.get().getSuspendService().setSuspend(3, "CAM-0001", SuspendLevel.WAKE_UP));
        assertEquals(OnlineType.ONLINE, online("CAM-0001"));
    }
}
