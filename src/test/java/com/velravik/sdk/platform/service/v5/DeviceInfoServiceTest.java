/*
 * Tests the v5 DeviceInfoService against the devices held in the server state, with v5 logins
 * switching between user u1001 and user u1002. Each test checks up to three places: the returned
 * result, the process-wide DeviceCache and DeviceDao, and the server's own record read through
 * serverDevice. Refused calls are identified by their platform error code through code, and the
 * cache must stay as it was after them. The sharing test depends on call order: the owner shares,
 * the other user agrees, the owner sets permissions, and then the other user reads them.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetUnHandledSharesResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceListResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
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
public class DeviceInfoServiceTest {
    private final DeviceInfoService service = Velravik.get().getDeviceInfoService();

    @Before
    public void setUp() {
        AccountServiceTest.login("alice", "alice-pass");
    }

    /** The seeded device's entry in the server stand-in's state. */
    public static JsonObject serverDevice(String id) {
        for (JsonElement e : Harness.serverState("devices").getAsJsonArray()) {
            // The first entry with a matching device_id is returned; if none matches, the test
            // fails with an AssertionError instead of getting null.
            if (e.getAsJsonObject().get("device_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no seeded device " + id);
    }

    private static int code(Throwable e) {
        // This assumes the failure is a PlatformApiError; any other Throwable ends in a
        // ClassCastException.
        return ((PlatformApiError) e).getPlatformErrorCode();
    }

    @Test
    public void addRenameAndDeleteADevice() {
        int before = AccountServiceTest.owned("u1001");
        Harness.await(service.addDevice(1, "CAM-0003", "cam3-pass", "Porch", "V3003", SubscripType.NOT_SUBSCRIBE));
        // The list grows by exactly one over the owned count taken before, for CAM-0003.
        assertEquals(before + 1, Harness.await(service.listAllDevice(1, 1, 20)).getDeviceList().size());

        Harness.await(service.setDeviceAlia(1, "CAM-0003", "Back porch"));
        // Renaming updates both the cached device's alias and the server record's like_name.
        assertEquals("Back porch", DeviceCache.getInstance().getDevice("CAM-0003").getAlias());
        assertEquals("Back porch", serverDevice("CAM-0003").get("like_name").getAsString());

        // A DeviceDao row for CAM-0003 is saved first so the delete can be seen clearing DeviceDao
        // as well as DeviceCache.
        DbDevice row = new DbDevice();
        row.setDeviceid("CAM-0003");
        DeviceDao.getInstance().saveOrUpdateDevice(row);
        Harness.await(service.delDevice(1, "CAM-0003"));
        assertNull(DeviceCache.getInstance().getDevice("CAM-0003"));
        assertNull(DeviceDao.getInstance().findDeviceById("CAM-0003"));
        // On the server the device stays listed, with its owner set to an empty string.
        assertEquals("", serverDevice("CAM-0003").get("owner").getAsString());
    }

    @Test
    public void refusedDeviceCallsLeaveTheCacheAsItWas() {
        // The list is loaded first so that the cache holds the server's alias for CAM-0001, which
        // the last assertion expects to survive.
        Harness.await(service.listAllDevice(1, 1, 20));
        // Adding CAM-0001, which this user already owns, gives 2002. CAM-0003 with a fifth
        // argument other than the V3003 used in the successful add gives 2006, and an unseeded id
        // gives 2001.
        assertEquals(2002, code(Harness.awaitError(service.addDevice(1, "CAM-0001", "", "Mine", "", SubscripType.NOT_SUBSCRIBE))));
        assertEquals(2006, code(Harness.awaitError(service.addDevice(1, "CAM-0003", "", "Porch", "wrong", SubscripType.NOT_SUBSCRIBE))));
        assertEquals(2001, code(Harness.awaitError(service.addDevice(1, "CAM-9999", "", "None", "", SubscripType.NOT_SUBSCRIBE))));

        AccountServiceTest.login("bob", "bob-pass");
        // As u1002, both renaming and deleting u1001's device fail with 2001.
        assertEquals(2001, code(Harness.awaitError(service.setDeviceAlia(1, "CAM-0001", "Bob's now"))));
        assertEquals(2001, code(Harness.awaitError(service.delDevice(1, "CAM-0001"))));
        assertEquals("Front door", DeviceCache.getInstance().getDevice("CAM-0001").getAlias());
    }

    @Test
    public void devicePasswordChangesNeedTheOldOne() {
        // CAM-0001 is taken out of DeviceCache, so these calls run with no cached entry for it.
        DeviceCache.getInstance().removeDevice("CAM-0001");
        assertTrue(Harness.await(service.checkDevInitPwd(1, Collections.singletonList("CAM-0001")))
                .getUserDevPwdNils().get(0).isNil());
        Harness.await(service.setUserDevPwd(1, "CAM-0001", "one"));
        // With a wrong old password the change fails with 2003; with the current password, one, it
        // goes through.
        assertEquals(2003, code(Harness.awaitError(service.modifyUserDevPwd(1, "CAM-0001", "two", "wrong"))));
        Harness.await(service.modifyUserDevPwd(1, "CAM-0001", "two", "one"));
        assertTrue(Harness.await(service.checkDevPwd(1, "CAM-0001", "two")).isCorrect());
    }

    @Test
    public void watchUrlOfAnOnlineDevice() {
        String url = Harness.await(service.getWatchUrl(1, "CAM-0001")).getRtmpUrl();
        assertTrue(url, url.startsWith("rtmp://") && url.contains("/live/CAM-0001"));
        // CAM-0002 gets no watch URL; the call fails with 2004.
        assertEquals(2004, code(Harness.awaitError(service.getWatchUrl(1, "CAM-0002"))));
    }

    @Test
    public void shareADeviceAndSetWhatTheOtherUserMayDo() {
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.device_id = "CAM-0001";
        share.shared_account = "bob";
        Harness.await(service.shareDevice2User(1, Collections.singletonList(share)));

        // After logging in as the receiver, the share shows as pending with the owner's name until
        // handleUserDeviceShare agrees to it as u1002.
        AccountServiceTest.login("bob", "bob-pass");
        GetUnHandledSharesResult pending = Harness.await(service.getUnUnhandledShares(1));
        assertEquals("alice", pending.getShareDeviceInfos().get(0).getOwner_name());
        Harness.await(service.handleUserDeviceShare(1, "u1002", HandleShareType.AGREE, "CAM-0001"));
        UserDeviceListResult bobs = Harness.await(service.listAllDevice(1, 1, 20));
        // After agreeing, the receiver's list holds its own devices plus CAM-0001, marked
        // SHARE_WITH_ME.
        assertEquals(AccountServiceTest.owned("u1002") + 1, bobs.getDeviceList().size());
        assertTrue(bobs.getDeviceList().stream().anyMatch(d -> "CAM-0001".equals(d.getDeviceId()) && d.getGetType() == GetType.SHARE_WITH_ME));

        AccountServiceTest.login("alice", "alice-pass");
        // Back as the owner, the list is loaded again so that DeviceCache holds the owner's view
        // of CAM-0001 before its share permissions are set.
        Harness.await(service.listAllDevice(1, 1, 20));
        DevSharePermission talk = new DevSharePermission();
        talk.setPermissionValue(3);
        talk.setStatus(1);
        List<DevSharePermission> permissions = Collections.singletonList(talk);
        Harness.await(service.setSharedPermission(1, "u1002", "CAM-0001", permissions));
        // The cached permissions for u1002 are compared with the list sent, using List.equals.
        assertEquals(permissions, DeviceCache.getInstance().getDevice("CAM-0001").getShareToOtherPermission("u1002"));

        AccountServiceTest.login("bob", "bob-pass");
        GetSharedPermissionResult given = Harness.await(service.getOtherSharedToMeDevPermission(1, Collections.singletonList("CAM-0001")));
        assertEquals(3, given.getDevicePermissions().get(0).getPermissions().get(0).getPermissionValue());
        // The read also stores the given permissions on the cached CAM-0001, with the same value
        // 3.
        assertEquals(3, DeviceCache.getInstance().getDevice("CAM-0001").getGivenPermissions().get(0).getPermissionValue());
    }

    /** A device the server marks as media (is_media 1) reads as media, and one it does not mark reads as not media. */
    @Test
    public void deviceInfoTellsAMediaDevice() {
        JsonArray devices = Harness.serverState("devices").getAsJsonArray();
        for (JsonElement e : devices) {
            if (e.getAsJsonObject().get("device_id").getAsString().equals("CAM-0001")) e.getAsJsonObject().addProperty("is_media", 1);
        }
        // The edited array is written back as the devices state before deviceInfo is called.
        Harness.putServerState("devices", devices);
        DeviceInfoResult info = Harness.await(service.deviceInfo(1, Arrays.asList("CAM-0001", "CAM-0002")));
        // Base infos come back in request order: CAM-0001 first, then CAM-0002.
        assertTrue(info.getDeviceBaseInfos().get(0).isMedia());
        assertFalse(info.getDeviceBaseInfos().get(1).isMedia());
    }
}
