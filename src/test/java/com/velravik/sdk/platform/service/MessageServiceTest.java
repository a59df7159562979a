/*
 * Tests device alarm messages through WarningMessageManager, MessageService and the v5
 * MessageService. The file also supplies logIn, the session setup that most other service tests
 * call from their own setUp. logIn puts a server session and a matching cached user in place
 * without sending any login request. It then puts fresh CAM-0001 and CAM-0002 entries in
 * DeviceCache, owned by the cached account. The message tests expect three CAM-0001 messages, 7001
 * to 7003 from oldest to newest, of which only 7002 starts read.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.video.message.model.WarningMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    /**
     * What a login leaves behind, on both sides: the server's session for the token and the user in UserCache
     * (as v5 AccountService.login stores it); the cameras in the platform DeviceCache, as the device list puts them.
     */
    public static void logIn() {
        // Waits at most 20000 ms for DnsManager to hold a result; if none arrives, the test fails
        // here.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
        // This replaces the whole sessions state with the single entry whose token and user id
        // match the cached user saved below.
        Harness.putServerState("sessions", JsonParser.parseString("[{\"token\":\"t-alice\",\"user_id\":\"u1001\"}]"));
        UserCache.getCache().saveUser("t-alice", "alice", "alice-pass", "u1001", true);
        for (String id : new String[]{"CAM-0001", "CAM-0002"}) {
            Device device = new Device();
            device.setDeviceId(id);
            device.setOwnerAccount("alice");
            device.setChannelNum(1);
            // Removing before putting swaps out any Device an earlier test left or changed, such
            // as one whose owner was altered, for a fresh one.
            DeviceCache.getInstance().removeDevice(id);
            DeviceCache.getInstance().putDevice(device);
        }
    }

    @Before
    public void setUp() {
        logIn();
    }

    /**
     * A page lists messages newest first, at most count of them, up to the time to. The tests pass
     * to = 0 to get the whole list.
     */
    private static List<PushMsg> page(long to, int count) {
        return Harness.await(WarningMessageManager.getInstance().getMessageListFromApi(71, "CAM-0001", to, count)).getMsgs();
    }

    @Test
    public void listsDeviceMessagesNewestFirstPagedByTime() {
        List<PushMsg> first = page(System.currentTimeMillis() + 600000, 2);
        assertEquals(Arrays.asList("7003", "7002"), Arrays.asList(first.get(0).getMsgId(), first.get(1).getMsgId()));
        assertEquals(PushMsgType.DOOR_BELL_PUSH, first.get(0).getMsgType());
        // Starting one below 7002's creation time excludes 7002 itself, so this page of two holds
        // only the older 7001.
        List<PushMsg> next = page(first.get(1).getCreateTime() - 1, 2);
        assertEquals(1, next.size());
        assertEquals("7001", next.get(0).getMsgId());
        assertTrue(next.get(0).hasRecord());
        assertFalse("read state comes from read_flag, not record_flag", next.get(0).isRead());
        assertTrue(first.get(1).isRead());
    }

    @Test
    public void readingAMessageLowersTheUnreadCount() {
        MessageService service = MessageService.getService();
        GetDevMsgAbstractResult digest = Harness.await(service.getDevMsgAbstract(1, Arrays.asList("CAM-0001"), null));
        // Two messages are unread, 7003 and 7001, because 7002 was already read.
        assertEquals(Integer.valueOf(2), digest.getUnreadCountList().get(0));
        assertEquals("7003", digest.getPushMsgAbstractList().get(0).getMsgId());

        Harness.await(service.setPushMsgReadV4(1, "CAM-0001", "7001"));
        // With to = 0 all three are listed newest first, so index 2 is 7001.
        assertTrue(page(0, 10).get(2).isRead());
        // Marking everything read up to this time clears the last unread message, 7003, which
        // brings the count to 0.
        Harness.await(service.setDevMsgReadTime(1, "CAM-0001", 1700090000000L));
        digest = Harness.await(service.getDevMsgAbstract(1, Arrays.asList("CAM-0001"), null));
        assertEquals(Integer.valueOf(0), digest.getUnreadCountList().get(0));
    }

    @Test
    public void deletedMessagesLeaveTheList() {
        // The v5 call reports how many messages it removed; both ids exist, so the count is 2.
        assertEquals(2, Harness.await(com.velravik.sdk.platform.service.v5.MessageService.getService()
                .delDevMsg(1, Arrays.asList("7001", "7003"))).count());
        List<PushMsg> left = page(0, 10);
        assertEquals(1, left.size());
        assertEquals("7002", left.get(0).getMsgId());
    }

    @Test
    public void sharedDeviceWithoutAlarmPermissionShowsNoMessages() {
        // Changing the cached owner to another account makes CAM-0001 a device shared to this
        // user, and without alarm permission its messages are hidden.
        DeviceCache.getInstance().getDevice("CAM-0001").setOwnerAccount("bob");
        assertTrue(page(0, 10).isEmpty());
    }
}
