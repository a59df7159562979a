/*
 * Checks the forced logout flow around ForceLogoutBroadcastReceiver. A refused request, or a
 * direct ForceLogoutUtil broadcast, makes the receiver show its static kick-out dialog while an
 * activity is up. The user stays logged in until the positive button is pressed. The press clears
 * the user and device caches and stops the push service, and it logs out even when closing the
 * device connections fails.
 */
package com.velravik.video.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofitTest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountServiceTest;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.message.SystemMessageActivity;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.presenter.DeviceMsgPresenterImpl;
import com.velravik.video.message.view.DeviceMsgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ForceLogoutBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void aLoginEndedElsewhereShowsTheKickOutDialogThenReleasesTheCachesAndStopsPush() {
        AccountServiceTest.login("alice", "alice-pass");
        // Fills DeviceCache so the test can check afterwards that the logout released it.
        Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(2, 1, 20));
        assertNotNull(DeviceCache.getInstance().getDevice("CAM-0001"));
        // An activity set up through resume is live while the broadcast arrives; it is torn down
        // at the end of the test.
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class).setup();

        PlatformApiRetrofitTest.alicesPasswordChangedElsewhere();
        // a camera's alarm list is a v4 call signed with the old password: the platform refuses it
        new DeviceMsgPresenterImpl(new DeviceMsgView() {
            // The view callbacks do nothing; only the side effect of the refused request matters.
            @Override
            public void onLoadWarningMessage(List<WarningMessage> messages) {
            }

            @Override
            public void onHandleFailed(String msg) {
            }
        }, app).loadWarningMessage("CAM-0001", System.currentTimeMillis(), 30);

        // mKickOutDialog is a static field, so it is polled until it has been created and is
        // showing.
        assertTrue(Harness.waitUntil(() -> ForceLogoutBroadcastReceiver.mKickOutDialog != null
                && ForceLogoutBroadcastReceiver.mKickOutDialog.isShowing(), 5000));
        // The user stays logged in while the dialog waits; the logout starts only with the button
        // press.
        assertTrue(UserCache.getCache().getUser().isLogin());
        ForceLogoutBroadcastReceiver.mKickOutDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Harness.waitUntil(() -> !UserCache.getCache().getUser().isLogin(), 5000));
        // The press releases the device cache.
        assertNull(DeviceCache.getInstance().getDevice("CAM-0001"));
        // The stop request for the push service was recorded.
        assertEquals(DanaPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    /** The dialog's button logs out even when closing the camera connections fails (the device SDK answers "not opened"). */
    @Test
    public void theKickOutButtonLogsOutWhenClosingTheConnectionsFails() {
        AccountServiceTest.login("alice", "alice-pass");
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        // The device layer's CloseAllConn handler is replaced so that it answers with the
        // not-opened error.
        DeviceStandIn.get().handle("CloseAllConn", (device, request) -> DeviceStandIn.error(DeviceStandIn.ERR_NOT_OPENED));
        try {
            // Sends the logout broadcast directly instead of provoking a refused request.
            ForceLogoutUtil.sentForceLogoutBroadcast();
            assertTrue(Harness.waitUntil(() -> ForceLogoutBroadcastReceiver.mKickOutDialog != null
                    && ForceLogoutBroadcastReceiver.mKickOutDialog.isShowing(), 5000));
            ForceLogoutBroadcastReceiver.mKickOutDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Harness.waitUntil(() -> !UserCache.getCache().getUser().isLogin(), 5000));
        } finally {
            // The finally block restores the device handlers and winds down the activity even if
            // an assertion fails, so later tests see the default behaviour.
            DeviceStandIn.get().reset();
            screen.pause().stop().destroy();
        }
    }
}
