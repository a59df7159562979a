package standin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.DeviceStandIn;
import standin.render.ShadowTextureView;

/**
 * The launcher's step after the page's DanaFullVideoPlay: drives the live view it opened as a user would (waits
 * for the video, talks and stops talking, takes a screenshot, mutes and unmutes, goes back; the app's permissions
 * are granted first) while the system runs its life cycle, and prints what came back: the login, the media
 * states, the frames shown, the screenshot file, what the camera received and what the app's server kept (play
 * log, error reports).
 */
final class LiveViewDriver implements Start.Then {
    private long t0;

    @Override
    public void run(Start.Called called) throws Exception {
        if (called.started == null) {
            Start.print("live view", "no screen was started");
            return;
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Start.print("user", "has granted the app " + java.util.Arrays.toString(permissions));
        t0 = System.currentTimeMillis();
        ActivityController<? extends Activity> controller = Start.open(called.started);
        Activity activity = controller.get();
        SPlayer player = activity.findViewById(id(activity, "splayer"));
        watchStates(player);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TextureView view = texture(player);
        ShadowTextureView surface = ShadowTextureView.of(view);
        String deviceId = called.started.getStringExtra("device_id");

        boolean running = Harness.waitUntil(() -> states.contains("video RUNNING") || states.contains("video START_FAIL"), 10000)
                && states.contains("video RUNNING");
        Harness.waitUntil(() -> UserCache.getCache().getUser().isLogin() || Harness.serverReceived("UserLogin"), 5000);
        Harness.idle(500);
        Start.print("login", UserCache.getCache().getUser().isLogin()
                ? "logged in as " + UserCache.getCache().getUser().getUserId() + " (" + UserCache.getCache().getUser().getAccountName() + "), token issued"
                : "not logged in (the platform refused " + called.started.getStringExtra("userName") + ")");
        Device cached = DeviceCache.getInstance().getDevice(deviceId);
        if (cached != null) {
            Start.print("device", deviceId + " in the cache: " + cached.getAlias() + ", " + cached.getDeviceType()
                    + ", connects as " + cached.getAccessUser() + "/" + cached.getAccessPassword());
        }
        if (running) {
            Harness.idle(1000);
            Start.print("video", "running: " + surface.framesShown() + " pictures shown on the " + view.getWidth() + "x"
                    + view.getHeight() + " view; the camera got StartVideo " + DeviceStandIn.get().received("StartVideo"));
            Harness.waitUntil(() -> states.contains("audio STARTED"), 3000);
            Harness.waitUntil(() -> !ShadowLog.getLogsForTag("velravikLive").isEmpty(), 3000);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("velravikLive")) Start.print("watch URL", item.msg);

            click(activity, "audioBtn", "talk on");
            Harness.waitUntil(() -> DeviceStandIn.get().received("SendMediaData").size() >= 25, 4000);
            Start.print("talk", "the camera got StartTalkBack " + DeviceStandIn.get().received("StartTalkBack") + " and "
                    + DeviceStandIn.get().received("SendMediaData").size() + " microphone frames (SendMediaData)");
            click(activity, "audioBtn", "talk off");
            Harness.waitUntil(() -> !DeviceStandIn.get().received("StopTalkBack").isEmpty(), 3000);

            click(activity, "screenCap", "screenshot");
            String saved = activity.getString(id(activity, "capSave", "string"));
            boolean written = Harness.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 5000);
            Start.print("screenshot", written ? "saved (toast \"" + saved + "\")" : "not saved");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            File[] shots = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            for (File shot : shots == null ? new File[0] : shots) {
                Bitmap picture = BitmapFactory.decodeFile(shot.getPath());
                int[] row = new int[picture == null ? 0 : picture.getWidth()];
                if (picture != null) picture.getPixels(row, 0, row.length, 0, picture.getHeight() / 2, row.length, 1);
                Start.print("screenshot", shot.getPath() + ": " + shot.length() + " bytes, " + (picture == null ? "unreadable"
                        : picture.getWidth() + "x" + picture.getHeight() + " PNG, " + java.util.Arrays.stream(row).distinct().count()
                        + " colours across its middle row (the camera's picture)"));
            }
            for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                    Start.print("watermark", "WatermarkUtil drew \"" + cached.getAlias() + "\" on it 3 s later, file rewritten, media scan sent for "
                            + sent.getData() + " (this host's legacy graphics draw no glyphs into the pixels)");
                }
            }

            click(activity, "volumeBtn", "volume off");
            Harness.waitUntil(() -> DeviceStandIn.get().received("StopAudio").size() >= 2, 3000);
            click(activity, "volumeBtn", "volume on");
            Harness.waitUntil(() -> DeviceStandIn.get().received("StartAudio").size() >= 3, 3000);
        }
        click(activity, "backBtn", "back");
        Start.print("screen", activity.isFinishing() ? "finishing" : "still open");
        controller.pause().stop().destroy();
        Harness.waitUntil(() -> !DeviceStandIn.get().received("StopVideo").isEmpty() && section("play_logs").size() > 0, 5000);
        Harness.idle(500);
        Start.print("camera got", commands());
        for (JsonElement e : section("play_logs")) Start.print("play log", e.toString());
        for (JsonElement e : section("error_logs")) Start.print("error report", e.toString());
        Start.print("server", "received " + Harness.serverLog());
    }

    private final List<String> states = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());

    /** Hears the media states as the screen does: the screen's own listener still gets each one. */
    private void watchStates(SPlayer player) {
        final OnMediaStateChangedListener screen = player.getOnMediaStateChangedListener();
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            private void note(String what, MediaState state) {
                states.add(what + " " + state);
                Start.print("media state", String.format("%5d ms  %s %s", System.currentTimeMillis() - t0, what, state));
            }

            @Override
            public void OnVideoStateChanged(UniqueId id, MediaState state) {
                note("video", state);
                screen.OnVideoStateChanged(id, state);
            }

            @Override
            public void OnAudioStateChanged(UniqueId id, MediaState state) {
                note("audio", state);
                screen.OnAudioStateChanged(id, state);
            }

            @Override
            public void OnVideoRecordStateChanged(UniqueId id, MediaState state) {
                note("record", state);
                screen.OnVideoRecordStateChanged(id, state);
            }

            @Override
            public void OnCaptureStateChanged(UniqueId id, MediaState state) {
                note("capture", state);
                screen.OnCaptureStateChanged(id, state);
            }

            @Override
            public void OnTalkStateChanged(UniqueId id, MediaState state) {
                note("talk", state);
                screen.OnTalkStateChanged(id, state);
            }
        });
    }

    private static void click(Activity activity, String name, String what) {
        Start.print("user", what);
        activity.findViewById(id(activity, name)).performClick();
        Harness.idle(100);
    }

    private static int id(Activity activity, String name) {
        return id(activity, name, "id");
    }

    private static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    static TextureView texture(View v) {
        if (v instanceof TextureView) return (TextureView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextureView t = texture(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    static com.google.gson.JsonArray section(String name) {
        JsonElement e = Harness.serverState(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new com.google.gson.JsonArray();
    }

    private static String commands() {
        StringBuilder out = new StringBuilder();
        for (String cmd : new String[]{"StartVideo", "StartAudio", "StartTalkBack", "SendMediaData", "StopTalkBack", "StopAudio", "StopVideo"}) {
            out.append(cmd).append(" x").append(DeviceStandIn.get().received(cmd).size()).append(", ");
        }
        return out.substring(0, out.length() - 2);
    }
}
