/*
 * Logs in through the v5 AccountService and checks what that leaves in UserCache and DeviceCache;
 * the file also provides login and owned to the other service tests. A login is expected to store
 * the returned token in UserCache, and the device list one entry for each server device the user
 * owns. A refused login must leave the cached user untouched and open no server session.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceListResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * Logs in as a PHONE user with LoginDetect.CLOSE, leaving the other optional arguments empty
     * or null, and returns the result for the caller to inspect.
     */
    public static UserLoginResult login(String name, String password) {
        return Harness.await(Velravik.get().getAccountServiceV5()
                .login(1, name, password, UserType.PHONE, "", "", null, LoginDetect.CLOSE, ""));
    }

    /** How many devices the server stand-in's state gives the user. */
    static int owned(String userId) {
        int n = 0;
        for (com.google.gson.JsonElement e : Harness.serverState("devices").getAsJsonArray()) {
            com.google.gson.JsonObject d = e.getAsJsonObject();
            // Entries without an owner field are skipped rather than failing on null.
            if (d.has("owner") && userId.equals(d.get("owner").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void loginThenDeviceList() {
        UserLoginResult login = login("alice", "alice-pass");
        assertEquals("u1001", login.getUserId());
        assertEquals(login.getToken(), UserCache.getCache().getUser().getToken());
        assertTrue(UserCache.getCache().getUser().isLogin());

        UserDeviceListResult list = Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(2, 1, 20));
        // The device list holds exactly the devices whose owner in the server state is u1001.
        assertEquals(owned("u1001"), list.getDeviceList().size());
        assertEquals("Front door", DeviceCache.getInstance().getDevice("CAM-0001").getAlias());
        assertTrue(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice("CAM-0002")));
    }

    @Test
    public void wrongPasswordIsAPlatformErrorAndKeepsTheCachedUser() {
        String token = UserCache.getCache().getUser().getToken();
        Throwable e = Harness.awaitError(Velravik.get().getAccountServiceV5()
                .login(1, "alice", "not-her-pass", UserType.PHONE, "", "", null, LoginDetect.CLOSE, ""));
        // A wrong password fails with a PlatformApiError whose code is 1002, and the token cached
        // before the attempt stays in place.
        assertEquals(1002, ((PlatformApiError) e).getPlatformErrorCode());
        assertEquals(token, UserCache.getCache().getUser().getToken());
        // The failed attempt leaves the server's sessions state empty.
        assertEquals(0, Harness.serverState("sessions").getAsJsonArray().size());
    }
}
