/*
 * Starts both web screens as Android would and checks that each shows the runtime page. The
 * current webview belongs to the screen, its WebView is the first child of the content root, and
 * it loaded the bundled index page; after destroy, no current webview is left.
 */
package com.obvetro.h5video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.feature.internal.sdk.StandInWebview;

@RunWith(RobolectricTestRunner.class)
public class SDK_WebAppTest {
    private static final String PAGE = "file:///android_asset/apps/H5Video/www/index.html";


    @Test
    public void launcherAndWebViewScreensShowTheRuntimePageUntilDestroyed() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The app's launch Intent names SDK_WebApp, and that Intent is passed to it below;
        // SDK_WebView is built without one.
        assertEquals(SDK_WebApp.class.getName(), launch.getComponent().getClassName());
        for (ActivityController<? extends Activity> screen : new ActivityController[] {
                Robolectric.buildActivity(SDK_WebApp.class, launch), Robolectric.buildActivity(SDK_WebView.class)}) {
            Activity activity = screen.setup().get();
            StandInWebview page = SDK.obtainCurrentWebview();
            assertSame(activity, page.getActivity());
            // The content frame's first child is the screen's root layout, which holds the WebView
            // as its first child.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertSame(page.obtainWebview(), root.getChildAt(0));
            assertEquals(PAGE, Shadows.shadowOf((WebView) page.obtainWebview()).getLastLoadedUrl());
            screen.pause().stop().destroy();
            assertNull(SDK.obtainCurrentWebview());
        }
    }
}
