/*
 * Tests ShareService for an account that logs in through the v5 AccountService rather than through
 * the seeded session. Two cameras are shared with one user and one share is then cancelled with
 * flag 0. The test then lists who holds what and takes the last share back.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {
    private final ShareService service = ShareService.getInstance();

    @Before
    public void setUp() {
        com.velravik.sdk.platform.service.v5.AccountServiceTest.login("alice", "alice-pass");
    }

    @Test
    public void shareListAndTakeBack() {
        Harness.await(service.shareOrCancelDevices(1, Arrays.asList(
                new UserDeviceShareRequest.Share("CAM-0001", "bob", 1),
                new UserDeviceShareRequest.Share("CAM-0002", "bob", 1))));
        // Sending the same share with flag 0 cancels it, so the user keeps only CAM-0001.
        Harness.await(service.shareOrCancelDevices(2, Collections.singletonList(
                new UserDeviceShareRequest.Share("CAM-0002", "bob", 0))));
        ListDeviceSharerResult.DeviceSharedUserInfo bob = Harness.await(service.getDeviceSharedUserList(3)).getUserInfos().get(0);
        assertEquals("bob", bob.getUserAccount());
        assertEquals(Collections.singletonList("CAM-0001"), bob.getDeviceIdList());

        // delDeviceShared removes every share of CAM-0001. Since that was the user's last shared
        // device, no sharer is listed afterwards.
        Harness.await(service.delDeviceShared(4, "CAM-0001"));
        assertTrue(Harness.await(service.getDeviceSharedUserList(5)).getUserInfos().isEmpty());
    }
}
