/*
 * Checks what the application set up at start, and the crash handler. Robolectric creates
 * VideoApplication from the manifest before each test, so the first test only reads the result:
 * the device SDK opened, a DNS answer pointing at the local server, OkGo's shared client and
 * headers, and the leak watcher. The second test installs a recording default handler first, so
 * the crash handler has a handler to pass the crash on to.
 */
package com.obvetro.h5video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.obvetro.h5video.http.EmptyCookieJar;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import okhttp3.OkHttpClient;
import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInstallsSdkAndSetsUpHttpClientAndLeakWatcher() {
        VideoApplication app = (VideoApplication) RuntimeEnvironment.getApplication();
        assertEquals(DeviceStandIn.VERSION, Velravik.get().getDeviceSdk().sdkVersion());
        assertTrue(DeviceStandIn.get().opened);
        // The DNS answer comes in asynchronously; up to 20 s of real time is allowed.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
        assertEquals("127.0.0.1", DeviceStandIn.get().serverIp);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertTrue(client.cookieJar() instanceof EmptyCookieJar);
        // Reads wait up to 60 s, and OkGo makes no retries.
        assertEquals(60000, client.readTimeoutMillis());
        assertEquals(0, OkGo.getInstance().getRetryCount());
        assertEquals(Locale.getDefault().toString(), OkGo.getInstance().getCommonHeaders().getHeaders().get("Accept-Language"));
        assertNotNull(VideoApplication.getRefWatcher(app));
        assertEquals(Boolean.FALSE, app.isCatchCrash);
    }

    @Test
    public void crashHandlerWritesTheCrashThenPassesItOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
        // External storage must read as mounted for the log to be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), "/com.obvetro.h5video/logs/");
            IllegalStateException crash = new IllegalStateException("crashed on purpose");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, passedOn[0]);
            File[] logs = new File(Environment.getExternalStorageDirectory(), "/com.obvetro.h5video/logs/").listFiles();
            // Exactly one log file for the one crash, in the folder given to init under external
            // storage.
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("crashed on purpose"));
        } finally {
            // The previous default handler is put back even when an assertion fails, so later
            // tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
