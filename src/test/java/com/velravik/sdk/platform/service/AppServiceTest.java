/*
 * Checks that an update check from app version 1.1.0 reports the newer 1.2.0 release as available
 * but optional, with its version code and full size returned as strings.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.app.AppUpdateCheckResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void olderVersionIsOfferedTheNewestRelease() {
        AppUpdateCheckResult result = Harness.await(Velravik.get().getAppService()
                .checkUpdate(7, "1.1.0", 1, "h5video", 1, 0, "hw", ""));
        assertTrue(result.hasNew());
        assertFalse(result.forceUpdate());
        assertEquals("1.2.0", result.getNewVersionName());
        assertEquals("120", result.getNewVersionCode());
        // The full size comes back as the string 18350080 and is compared as text, not as a
        // number.
        assertEquals("18350080", result.getFullSize());
    }
}
