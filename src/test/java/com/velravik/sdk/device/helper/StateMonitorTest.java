/*
 * Checks that StateMonitor keys its state by both device and channel, so watch, read and unwatch
 * all agree on the same key.
 */
package com.velravik.sdk.device.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateMonitorTest {
    @Test
    public void currentStateIsReadUnderTheKeyWatchWrites() {
        StateMonitor monitor = StateMonitor.getInstance();
        // The monitor is a single shared instance, so it is cleared first to drop state left by
        // other tests.
        monitor.clean();
        monitor.watch(StateMonitor.Type.LIVE_AUDIO, "CAM-0001", 1);
        assertEquals(StateMonitor.Type.LIVE_AUDIO, monitor.getCurrentStateType("CAM-0001", 1));
        // Another channel of the same device has no state, which shows the channel is part of the
        // key.
        assertNull(monitor.getCurrentStateType("CAM-0001", 2));
        monitor.unwatch(StateMonitor.Type.LIVE_AUDIO, "CAM-0001", 1);
        assertNull(monitor.getCurrentStateType("CAM-0001", 1));
    }
}
