/*
 * Checks the system message service against the server's stored messages: paging the typed list by
 * time, the unread digest, answering a share invitation, and deleting. Every test logs in first.
 * The load helper wraps getSysMsgListV5 and returns only the typed messages of one page. Some
 * checks then read server state or another service to show that the effect reached beyond the
 * message list.
 */
package com.velravik.sdk.platform.message.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageServiceTest {
    private final SystemMessageService service = SystemMessageService.getService();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    /** As SystemMessagePresenterImpl.loadSystemMessage(beforeTime, count) asks. */
    private List<SdkBaseSysMsg> load(long beforeTime, int count) {
        // Passes a fixed 20 as the first argument and asks for at most count messages created
        // before beforeTime.
        return Harness.await(service.getSysMsgListV5(20, beforeTime, count)).messages();
    }

    @Test
    public void listsTypedSystemMessagesPagedByTime() {
        // Adding 36,000,000 ms (ten hours) to the current time puts the bound after every stored
        // message, so this is the newest page; a count of 2 returns the share message and then the
        // payment message.
        List<SdkBaseSysMsg> first = load(System.currentTimeMillis() + 36000000L, 2);
        assertEquals(2, first.size());
        SdkShareSysMsg share = (SdkShareSysMsg) first.get(0);
        assertEquals("bob", share.senderName);
        assertEquals("Porch", share.deviceName);
        assertEquals(ShareActionType.OWN_SHARE_DEVICE, share.shareType);
        // The share message still awaits an answer and is unread.
        assertEquals(SdkSysMsgHandleStatus.UNHANDLED, share.status);
        assertFalse(share.hasRead);
        SdkPaySysMsg pay = (SdkPaySysMsg) first.get(1);
        assertEquals(SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS, pay.msgType);
        assertEquals("4.99", pay.money);
        assertEquals(30, pay.trailTimeSize);

        // the next page, as the screen asks for it; the lock message (type 6) has no typed form and is left out
        List<SdkBaseSysMsg> next = load(pay.createTime - 1, 30);
        assertEquals(1, next.size());
        SdkCloudExpireSysMsg expire = (SdkCloudExpireSysMsg) next.get(0);
        assertEquals("5004", expire.msgId);
        assertEquals(3, expire.trial_duration);
        // The expired cloud message has a trial_duration of 3 and was already read on the server.
        assertTrue(expire.hasRead);
    }

    @Test
    public void readingAMessageReadsItAndOlderOnes() {
        GetSysMsgAbstractResultV5 digest = Harness.await(service.getSysMsgAbstractV5(1));
        // Three messages start unread, and 5001 is the message the digest summarises.
        assertEquals(3, digest.unreadCount());
        assertEquals("5001", digest.sysMsgAbstract().msgId);
        // Marking 5002 read also marks every older message, so the unread count drops from 3 to 1.
        Harness.await(service.setSysMsgReadV5(23, "5002"));
        assertEquals(1, Harness.await(service.getSysMsgAbstractV5(1)).unreadCount());
    }

    @Test
    public void answeringAShareInvitation() {
        // The invitation is answered through MessageService, yet the effect shows in the system
        // message list: the share message is now AGREED and read.
        Harness.await(MessageService.getService().handleDeviceShare(21, "CAM-0101", "5001", HandleShareType.AGREE));
        SdkShareSysMsg share = (SdkShareSysMsg) load(0, 1).get(0);
        assertEquals(SdkSysMsgHandleStatus.AGREED, share.status);
        assertTrue(share.hasRead);
        // bob's device is alice's to watch now, as after a share
        assertTrue(Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(22, 1, 50)).getDeviceList().stream()
                .anyMatch(device -> "CAM-0101".equals(device.getDeviceId())));
        // A second answer to the same, already agreed invitation is rejected with a
        // PlatformApiError.
        Throwable again = Harness.awaitError(MessageService.getService()
                .handleDeviceShare(21, "CAM-0101", "5001", HandleShareType.REFUSE));
        assertTrue(again instanceof PlatformApiError);
    }

    @Test
    public void deletingOneOrAll() {
        // Deleting by id reports a count of 1; the delete-all call passes true with a null id list
        // and reports the remaining 3.
        assertEquals(1, Harness.await(service.deleteSysMsgV5(1, false, Arrays.asList("5002"))).count());
        assertEquals(3, Harness.await(service.deleteSysMsgV5(1, true, null)).count());
        // Afterwards there is no typed message left to list, yet one record still remains in the
        // server's store.
        assertTrue(load(0, 30).isEmpty());
        assertEquals(1, Harness.serverState("system_messages").getAsJsonArray().size());
    }
}
