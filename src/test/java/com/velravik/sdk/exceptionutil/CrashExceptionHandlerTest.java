/*
 * Checks CrashExceptionHandler by letting an exception escape a worker thread after the builder
 * has installed the handler, then reading the day's crash file and Robolectric's record of started
 * activities and killed processes. A plain crash must write the file, restart the given activity
 * and kill the process; debug mode must append each crash and pass it on to the handler set before
 * it; and a crash file must be mailed as a readable content URI.
 */
package com.velravik.sdk.exceptionutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.OpenableColumns;

import com.obvetro.h5video.app.SDK_WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashExceptionHandlerTest {
    private Thread.UncaughtExceptionHandler before;
    private Context app;
    private File dayFile;

    @Before
    public void setUp() {
        // Kept so tearDown can put back the default handler that build replaces.
        before = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        // Today's crash file under external storage, at <package>/Crash/yyyy-MM-dd.txt; it is
        // deleted first so each test reads only its own crashes.
        dayFile = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/Crash/"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        dayFile.delete();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private static void crash(String message) throws InterruptedException {
        // The exception escapes a thread named worker, and join waits for it, so the handler has
        // finished before crash returns.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        thread.start();
        thread.join();
    }

    private String crashText() throws Exception {
        return new String(Files.readAllBytes(dayFile.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void crashWritesItsFileRestartsAndKills() throws Exception {
        // Builds with file saving and a restart target; build installs the handler as the default,
        // as the debug test checks with assertSame.
        new CrashExceptionHandler.Builder(app).setSaveToFile(true).setJumpActivityCls(SDK_WebApp.class).build();
        crash("boom");
        String text = crashText();
        assertTrue(text.contains("Package name:com.obvetro.h5video.app"));
        assertTrue(text.contains("Thread name:worker"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        // The crash must restart SDK_WebApp in a new, cleared task and kill this process, both
        // only recorded by Robolectric.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SDK_WebApp.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugAppendsAndHandsOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Set before build, so this collector is the handler each debug crash is passed on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        CrashExceptionHandler handler = new CrashExceptionHandler.Builder(app).setSaveToFile(true).setDebug(true).build();
        crash("first");
        crash("second");
        String text = crashText();
        // A second crash on the same day goes into the same file after four newlines and a new
        // Time: header, so "first" lies before that mark and "second" after it.
        int second = text.indexOf("\n\n\n\nTime:");
        assertTrue(text.indexOf("IllegalStateException: first") < second);
        assertTrue(text.indexOf("IllegalStateException: second") > second);
        // In debug mode both crashes reach the earlier handler, the process survives, both land in
        // one file, and the handler stays the default.
        assertEquals(2, handedOn.size());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, handler.listCrashFiles().size());
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
    }

    /** A crash file mailed goes to the mail app as a content URI it may read, not as a file URI. */
    @Test
    public void aMailedCrashFileIsAReadableContentUri() throws Exception {
        // An earlier handler that does nothing, so the crash passed on to it has no effect.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        CrashExceptionHandler handler = new CrashExceptionHandler.Builder(app).setSaveToFile(true).setDebug(true).build();
        crash("mailed");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registers a mail app for ACTION_SEND of text/plain, so the send intent has an activity
        // to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        handler.sendCrashFileToMailBox(dayFile);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri attachment = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment must be a content URI, with read access granted through the intent flags.
        assertEquals("content", attachment.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI must give a row whose display name and size match the crash file.
        try (Cursor file = app.getContentResolver().query(attachment, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(dayFile.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(dayFile.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
