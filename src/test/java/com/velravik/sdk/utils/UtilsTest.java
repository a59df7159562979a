/*
 * Checks three helpers on the Robolectric application: how PhoneUtil.getAppDid chooses the device
 * id, MD5Util hashing of a string and a file, and LogUtil writing to a file in external storage.
 */
package com.velravik.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void phoneIdDigestsAndLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // With no stored app_did, the id is ANDROID_ID followed by Build.SERIAL.
        assertEquals("a1b2c3d4" + Build.SERIAL, PhoneUtil.getAppDid());
        app.getSharedPreferences("Velravik", Context.MODE_PRIVATE).edit().putString("app_did", "did-7").commit();
        // Once app_did is stored in the "Velravik" preferences, that value is returned instead.
        assertEquals("did-7", PhoneUtil.getAppDid());

        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5Hash("abc"));
        File file = new File(app.getFilesDir(), "rom.bin");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // checkMD5 accepts the uppercase hex of the same digest, so its comparison ignores case.
        assertTrue(MD5Util.checkMD5("900150983CD24FB0D6963F7D28E17F72", file));

        LogUtil.v("UtilsTest", "written to the log file");
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "HwIpc.txt").toPath()), StandardCharsets.UTF_8);
        // The entry is appended to HwIpc.txt and ends with a newline.
        assertTrue(log.endsWith("written to the log file\n"));
    }
}
