/*
 * Exercises PushStatusService's per-device settings: the app and WeChat push switches, WeChat
 * binding, safeguard plans, push duration and which days have messages. It also covers the
 * account-wide push status, read back through the v5 MessageService. Each test starts from
 * MessageServiceTest.logIn and reads every setting back after writing it, so a write only counts
 * once a later read shows it. The seeded values expected are these: the app switch starts on for
 * both cameras, CAM-0001 is bound for WeChat and has one safeguard plan, and CAM-0002's push
 * duration is 60.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class PushStatusServiceTest {
    private final PushStatusService service = PushStatusService.getInstance();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void appAndWechatPushSwitchesAreKeptPerDevice() {
        assertTrue(Harness.await(service.getMsgPushSwitch(1, "CAM-0001")).isPushMsg());
        Harness.await(service.setMsgPushSwitch(1, "CAM-0001", false));
        assertFalse(Harness.await(service.getMsgPushSwitch(1, "CAM-0001")).isPushMsg());
        // CAM-0002 keeps its own switch, still on, after CAM-0001's was turned off.
        assertTrue(Harness.await(service.getMsgPushSwitch(1, "CAM-0002")).isPushMsg());
        Harness.await(service.setWechatMsgPushSwitch(1, "CAM-0002", true));
        assertTrue(Harness.await(service.getWechatMsgPushSwitch(1, "CAM-0002")).isPushMsg());
    }

    @Test
    public void unbindingWechatStopsWechatPushes() {
        assertEquals("alice-wx", Harness.await(service.checkBindWechatPush(1, "CAM-0001")).getWechatName());
        Harness.await(service.unBindWechatPush(1, "CAM-0001"));
        assertFalse(Harness.await(service.checkBindWechatPush(1, "CAM-0001")).isBinded());
        // After unbinding, the WeChat switch reads off, and turning it on is refused with a
        // PlatformApiError. A QR code for binding again is still issued.
        assertFalse(Harness.await(service.getWechatMsgPushSwitch(1, "CAM-0001")).isPushMsg());
        assertTrue(Harness.awaitError(service.setWechatMsgPushSwitch(1, "CAM-0001", true)) instanceof PlatformApiError);
        assertTrue(Harness.await(service.getPushWechatQrCode(1, "CAM-0001")).getQrCodeUrl().contains("ticket="));
    }

    @Test
    public void safeguardPlansAreSetSwitchedAndDeleted() {
        GetSafeGuardPlanResult plans = Harness.await(service.getSafeGuardPlan(1, "CAM-0001"));
        assertTrue(plans.isMainSwitchOpen());
        SafeGuardPlan night = plans.getSafeGuardPlanArray()[0];
        assertEquals("08:30", night.getKeepTime());
        // Seeded plan 1 has keep time 08:30 and seven day flags, of which the first five are set.
        assertArrayEquals(new boolean[]{true, true, true, true, true, false, false}, night.getPlanExistOfDays());

        boolean[] everyDay = {true, true, true, true, true, true, true};
        // Plan 2 is added switched off, with every day set and the times 23:00 and 02:00. Only
        // 02:00 is read back, as the keep time, and the next call switches the plan on.
        Harness.await(service.setSafeGuardPlan(1, "CAM-0001", new SafeGuardPlan(2, false, everyDay, "23:00", "02:00")));
        Harness.await(service.setSafeGuardPlanSwitch(1, "CAM-0001", 2, true));
        Harness.await(service.delSafeGuardPlan(1, "CAM-0001", 1));
        plans = Harness.await(service.getSafeGuardPlan(1, "CAM-0001"));
        // Adding plan 2 and deleting plan 1 leaves one plan: number 2, now open.
        assertEquals(1, plans.getSafeGuardPlanArray().length);
        SafeGuardPlan late = plans.getSafeGuardPlanArray()[0];
        assertEquals(2, late.getPlanNo());
        assertTrue(late.getOpenStatus());
        assertEquals("past midnight", "02:00", late.getKeepTime());
        // Deleting a plan number that no longer exists fails rather than passing silently.
        assertTrue(Harness.awaitError(service.delSafeGuardPlan(1, "CAM-0001", 1)) instanceof PlatformApiError);
    }

    @Test
    public void pushDurationAndDaysWithMessages() {
        Harness.await(service.setPushDuration(1, "CAM-0001", 300));
        GetPushDurationResult durations = Harness.await(service.getPushDuration(1, Arrays.asList("CAM-0001", "CAM-0002")));
        assertEquals(300, durations.getDevPushDurations().get(0).getPushDuration());
        // Durations come back in request order. CAM-0002 was never set, so it reads 60.
        assertEquals(60, durations.getDevPushDurations().get(1).getPushDuration());

        long day = 1699920000000L;
        List<MsgFlagEntity.MsgFlagDetail> all = Harness.await(service.getMsgStatusByDay(1, Collections.singletonList("CAM-0001"),
                PushMsgType.ALL, day, 3)).getMsgFlags().get(0).getDevice_msg();
        // Over three days starting at day, the first two have messages and the third has none.
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(all.get(0).getStatus(), all.get(1).getStatus(), all.get(2).getStatus()));
        List<MsgFlagEntity.MsgFlagDetail> motion = Harness.await(service.getMsgStatusByDay(1, Collections.singletonList("CAM-0001"),
                PushMsgType.MOTION, day, 2)).getMsgFlags().get(0).getDevice_msg();
        // Filtered to MOTION, the second day reads 0 even though it had messages of some type, so
        // the flags depend on the message type asked for.
        assertEquals(0, motion.get(1).getStatus());
    }

    @Test
    public void pushStatusIsReadAsSet() {
        // The set call echoes the new status, and the v5 read returns the same CLOSE value.
        assertEquals(PushStatus.CLOSE, Harness.await(service.setMsgPushStatus(1, PushStatus.CLOSE)).getPushStatus());
        assertEquals(PushStatus.CLOSE, Harness.await(com.velravik.sdk.platform.service.v5.MessageService.getService()
                .getMsgPushStatus(1)).getPushStatus());
    }
}
