/*
 * Runs the full-screen live view end to end against DeviceStandIn and the test server. The page's
 * DanaFullVideoPlay call starts the screen, which logs in, plays and sends camera commands that
 * DeviceStandIn counts. The tests follow talk, screenshots, mute, leaving and failed logins
 * through those counts, through the files and broadcasts left behind, through the audio mode, and
 * through the play and error logs the server keeps. Each test opens its screen through open, which
 * keeps the controller so tearDown can remove the cached device.
 */
package com.obvetro.h5video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.plugin.DanaVideoPlayerPluginTest;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.presenter.IVideoPresenter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.internal.sdk.SDK;
import standin.Harness;
import standin.device.DeviceStandIn;
import standin.render.ShadowTextureView;

@RunWith(RobolectricTestRunner.class)
public class FullVideoActivityTest {
    private ActivityController<FullVideoActivity> controller;

    @Before
    public void setUp() {
        // Clears the commands DeviceStandIn saw, so each test's counts start at zero.
        DeviceStandIn.get().reset();
        Harness.pointAppUrlsAtServer();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Waits for the DNS answer, which arrives asynchronously, before any screen asks for an
        // address.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
    }

    @After
    public void tearDown() {
        Harness.idle(500); // the stops of the released streams answer and are reported
        DeviceStandIn.get().reset();
        // Drops the device the screen put in the shared cache, found through the device_id extra
        // of the screen's Intent.
        if (controller != null) DeviceCache.getInstance().removeDevice(controller.get().getIntent().getStringExtra("device_id"));
    }

    /** The page, shown by the launcher, calls the plugin's method; the Intent of the screen the call starts. */
    static Intent pageCall(String method, JSONArray args) throws Exception {
        Activity launcher = DanaVideoPlayerPluginTest.startLauncher();
        SDK.obtainCurrentWebview().exec("DanaVideoPlayer", method, args);
        // Null when the call started no screen.
        return Shadows.shadowOf(launcher).getNextStartedActivity();
    }

    /** Opens the screen as the page's DanaFullVideoPlay does and lets its 200 ms start delay pass. */
    private FullVideoActivity open(String deviceId, String psw) throws Exception {
        controller = Robolectric.buildActivity(FullVideoActivity.class, pageCall("DanaFullVideoPlay", new JSONArray()
                .put("cb").put(deviceId).put("u1001").put("alice").put(psw).put("alice").put("0").put("Front door"))).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    public static TextureView texture(View v) {
        // Depth-first: returns the first TextureView found, or null when the tree has none.
        if (v instanceof TextureView) return (TextureView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextureView t = texture(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static JsonArray kept(String section) {
        JsonElement state = Harness.serverState(section);
        // A section the server has not filled is not an array and counts as empty.
        return state.isJsonArray() ? state.getAsJsonArray() : new JsonArray();
    }

    private static int received(String cmd) {
        return DeviceStandIn.get().received(cmd).size();
    }

    /** The page's call opens the screen, which logs in, plays, talks, takes a screenshot, mutes and leaves. */
    @Test
    public void liveViewFromThePagesCallPlaysTalksSnapsAndLogsThePlay() throws Exception {
        FullVideoActivity activity = open("CAM-0001", "alice-pass");
        ShadowTextureView screen = ShadowTextureView.of(texture(activity.findViewById(R.id.splayer)));
        // Five frames shown and the first StartAudio mean that video and listening are both
        // running.
        assertTrue(Harness.waitUntil(() -> screen.framesShown() >= 5 && received("StartAudio") == 1, 10000));
        assertTrue(Harness.waitUntil(() -> UserCache.getCache().getUser().isLogin(), 10000));
        assertEquals("u1001", UserCache.getCache().getUser().getUserId());
        assertTrue(Harness.waitUntil(() -> Harness.serverReceived("GetWatchUrl"), 5000));
        // the login installed push: the server chose the platforms for this user
        assertTrue(Harness.waitUntil(() -> kept("push_clients").size() == 1, 5000));
        assertEquals("u1001", kept("push_clients").get(0).getAsJsonObject().get("user_id").getAsString());

        activity.findViewById(R.id.audioBtn).performClick();
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("SendMediaData").size() >= 5, 5000));
        // Starting talk sent StopAudio, so listening stops while talking.
        assertEquals(1, received("StopAudio"));
        activity.findViewById(R.id.audioBtn).performClick();
        // The second press ends talk and starts listening again, which is the second StartAudio.
        assertTrue(Harness.waitUntil(() -> received("StopTalkBack") == 1 && received("StartAudio") == 2, 5000));

        activity.findViewById(R.id.screenCap).performClick();
        // The capSave toast confirms the picture was saved.
        assertTrue(Harness.waitUntil(() -> activity.getString(R.string.capSave).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Three seconds of main looper time lets the delayed watermark step run on the saved file.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        File[] shots = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, shots.length);
        // The first broadcast is the media scan of the saved picture.
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shots[0]), scan.getData());
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        // the picture shown: the camera's frames, red growing from left to right
        int[] row = new int[320];
        shot.getPixels(row, 0, 320, 0, 235, 320, 1);
        // More than 100 distinct colours in one 320 px row at y = 235 show that real frames went
        // into the picture.
        assertTrue(java.util.Arrays.stream(row).distinct().count() > 100);

        activity.findViewById(R.id.volumeBtn).performClick();
        // Mute sends the second StopAudio.
        assertTrue(Harness.waitUntil(() -> received("StopAudio") == 2, 5000));
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen stops the video and leaves one play log on the server.
        assertTrue(Harness.waitUntil(() -> received("StopVideo") >= 1 && kept("play_logs").size() == 1, 5000));
        // A further 200 ms checks that no second play log arrives late.
        Harness.idle(200);
        JsonObject log = kept("play_logs").get(0).getAsJsonObject();
        assertEquals("alice", log.get("userAccount").getAsString());
        assertEquals("CAM-0001", log.get("deviceId").getAsString());
        assertEquals("Front door", log.get("deviceName").getAsString());
        // durTime comes as a string that holds a positive number.
        assertTrue(Float.parseFloat(log.get("durTime").getAsString()) > 0);
        assertEquals(1, kept("play_logs").size());
        // A clean play leaves no error reports.
        assertEquals(0, kept("error_logs").size());
    }

    /** The screen keeps VideoControlManager hearing the video states: a second start of a running video is skipped. */
    @Test
    public void runningVideoIsNotStartedTwiceAndTheDeviceKeepsTheScreensCredentials() throws Exception {
        FullVideoActivity activity = open("CAM-0001", "alice-pass");
        assertTrue(Harness.waitUntil(() -> received("StartAudio") == 1, 10000));
        // The presenter is reached through its private field, so the running video can be started
        // a second time.
        IVideoPresenter presenter = ReflectionHelpers.getField(activity, "videoPresenter");
        presenter.startVideo();
        Harness.idle(300);
        assertEquals(1, received("StartVideo"));
        Device cached = DeviceCache.getInstance().getDevice("CAM-0001");
        assertEquals("u1001", cached.getAccessUser());
        // The access password is the sixth page argument, alice, not the fifth, alice-pass.
        assertEquals("alice", cached.getAccessPassword());
        controller.pause().stop().destroy();
    }

    /** A second permission request made while the first is open comes back empty: it is dropped, not read. */
    @Test
    public void talkAskedWhileTheScreenshotPermissionIsOpenDoesNotCrash() throws Exception {
        // With both permissions denied, each button has to ask, so the screenshot request is still
        // open when talk asks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FullVideoActivity activity = open("CAM-0001", "alice-pass");
        activity.findViewById(R.id.screenCap).performClick();
        activity.findViewById(R.id.audioBtn).performClick();
        // Talk never started, and the test reached this point without a crash.
        assertEquals(0, received("StartTalkBack"));
        controller.pause().stop().destroy();
    }

    /** A wrong password: the login fails, the camera refuses the account, the screen reports the failed start (then the refused stop) and logs no play. */
    @Test
    public void wrongPasswordIsReportedAsAFailedStart() throws Exception {
        open("CAM-0001", "wrong");
        assertTrue(Harness.waitUntil(() -> kept("error_logs").size() == 2, 10000));
        JsonObject report = kept("error_logs").get(0).getAsJsonObject();
        assertEquals("CAM-0001", report.get("deviceId").getAsString());
        assertEquals("START_FAIL", report.get("errorMsg").getAsString());
        assertEquals("u1001", report.get("danaUid").getAsString());
        assertEquals("alice", report.get("userAccout").getAsString());
        assertEquals("STOP_FAIL", kept("error_logs").get(1).getAsJsonObject().get("errorMsg").getAsString());
        // Leaving through back before destroy, as a user would; the play log must still stay
        // empty.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Harness.idle(300);
        assertEquals("no play without video", 0, kept("play_logs").size());
    }

    /** Leaving the live view puts the system audio back as it was before: normal mode, speakerphone off. */
    @Test
    public void leavingTheLiveViewPutsTheSystemAudioBack() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        open("CAM-0001", "alice-pass");
        // While the live view is open, audio runs in call mode.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        controller.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    /** A screenshot taken while no picture plays (the camera refused the account) stays empty; 3 s later the watermark step skips it without a crash. */
    @Test
    public void screenshotWithNoPictureDoesNotCrashWhenTheWatermarkIsDue() throws Exception {
        FullVideoActivity activity = open("CAM-0001", "wrong");
        assertTrue(Harness.waitUntil(() -> kept("error_logs").size() == 2, 10000));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: an empty file decodes to no bitmap
        activity.findViewById(R.id.screenCap).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The picture file is created but has zero bytes.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()[0].length());
        controller.pause().stop().destroy();
    }
}
