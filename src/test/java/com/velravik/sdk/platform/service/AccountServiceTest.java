package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private final AccountService service = AccountService.getService();


    private static String code(String userName) {
        for (JsonElement e : Harness.serverState("verify_codes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("user_name").getAsString().equals(userName)) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    @Test
    public void loginReadInfoChangePasswordAndLogout() {
        assertEquals("u1001", Harness.await(service.login(1, "alice", "alice-pass", AppType.ANDROID, "", "", null)).getUserId());
        assertEquals("alice", UserCache.getCache().getUser().getAccountName());
        assertEquals("Alice", Harness.await(service.getUserInfo(2, "")).getAlias());

        Harness.await(service.modifyPassword(3, "alice-new"));
        assertEquals("alice-new", UserCache.getCache().getUser().getPassword());
        // the password is kept in memory only: the stored user has none
        assertNull(UserCache.getCache().getLastestLoginUser().getPassword());
        assertEquals("u1001", Harness.await(service.getUserInfo(4, "")).getUserId());

        Harness.await(service.logout(5));
        assertFalse(UserCache.getCache().getUser().isLogin());
        assertFalse(UserCache.getCache().getLastestLoginUser().isLogin());
    }

    @Test
    public void registerAndRecoverAPasswordWithTheCodesSent() {
        Harness.await(service.registGetVerificationCode(1, "carol", UserType.PHONE, "86", "phone"));
        Harness.await(service.checkVerificationCode(2, "carol", "86", VerifyType.USER_REGIST_VERIFY, code("carol")));
        String userId = Harness.await(service.checkRegistV2(3, "carol", "carol-pass", code("carol"), "86")).getUserId();

        Harness.await(service.forgetPassword(4, "carol", "86"));
        assertEquals(1012, ((PlatformApiError) Harness.awaitError(
                service.checkForgetPassword(5, "carol", "86", "000000", "carol-new"))).getPlatformErrorCode());
        Harness.await(service.checkForgetPassword(6, "carol", "86", code("carol"), "carol-new"));
        // the new account is its own: its v5 login is carol's, and the devices it lists are none of another's
        assertEquals(userId, com.velravik.sdk.platform.service.v5.AccountServiceTest.login("carol", "carol-new").getUserId());
        assertEquals(0, Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(8, 1, 20)).getDeviceList().size());
    }
}
