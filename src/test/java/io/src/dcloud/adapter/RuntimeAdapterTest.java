package io.src.dcloud.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.obvetro.h5video.plugin.DanaVideoPlayerPluginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.internal.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class RuntimeAdapterTest {
    /** The runtime starts the launcher's page once the adapter says it is available; the launcher is neither a splash view nor an activity handler, and the runtime has no stream download service. */
    @Test
    public void runtimeStartsWhereTheAdapterSaysItIsAvailable() {
        Activity launcher = DanaVideoPlayerPluginTest.startLauncher();
        assertNotNull(SDK.obtainCurrentWebview());
        assertSame(launcher, SDK.obtainCurrentWebview().getActivity());
        assertNull(RuntimeAdapter.asSplashView(launcher));
        assertNull(RuntimeAdapter.asActivityHandler(launcher));
        assertNull(RuntimeAdapter.getDownloadServiceClass());
    }
}
