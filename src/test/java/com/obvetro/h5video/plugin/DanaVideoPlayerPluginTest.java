/*
 * Calls the DanaVideoPlayer plugin as the launcher's page would, through the runtime's current
 * webview, and checks what a call returns and whether it starts a screen.
 */
package com.obvetro.h5video.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.obvetro.h5video.app.SDK_WebApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.dcloud.feature.internal.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class DanaVideoPlayerPluginTest {
    /**
     * The launcher screen of the running test, used to see which screen a call started.
     */
    private Activity launcher;

    /** The launcher screen, started as Android starts the app; it shows the runtime's page. */
    public static Activity startLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the screen through create, start and resume; FullVideoActivityTest reuses
        // this method to make its page calls.
        return Robolectric.buildActivity(SDK_WebApp.class, launch).setup().get();
    }

    @Before
    public void setUp() {
        launcher = startLauncher();
    }

    /** The page reads the app's name and version from the returned object. */
    @Test
    public void getAppVersionGivesTheAppsNameAndVersion() throws Exception {
        // exec hands back the method's result as JSON text.
        JSONObject version = new JSONObject(SDK.obtainCurrentWebview().exec("DanaVideoPlayer", "getAppVersion", new JSONArray()));
        assertEquals("H5 Video", version.getString("appName"));
        assertEquals("1.0.0", version.getString("versionName"));
    }

    /** Without the user's info (no JSON object at index 2) the call ends without a crash and no screen is started. */
    @Test
    public void discussWithoutUserInfoFailsAndStartsNoScreen() throws Exception {
        // Arguments: callback id, device id, an empty string where the user's info object belongs,
        // an item list, and "1".
        SDK.obtainCurrentWebview().exec("DanaVideoPlayer", "DanaVideoPlayWithDiscuss",
                new JSONArray().put("cb").put("CAM-0001").put("").put("{\"items\":[]}").put("1"));
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}
