package standin.device;

import com.velravik.sdk.device.airlink.Airlink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Airlink sender of the native device library (a Robolectric shadow of Airlink's natives). Once
 * started (autoStart), autoSetWifiInfo sends the Wi-Fi info (UTF-8 "ssid", a 0 byte, "password") again every send
 * interval (default 200 ms) until autoStop; a camera waiting for its Wi-Fi hears it and, when the seed has that
 * network with that password, joins it and comes online (see {@link DeviceStandIn}).
 */
@Implements(Airlink.class)
public class ShadowAirlink {
    private static volatile boolean started;
    private static volatile long interval = 200;
    private static ScheduledFuture<?> sending;

    @Implementation
    protected boolean autoStart() {
        started = true;
        return true;
    }

    @Implementation
    protected synchronized boolean autoStop() {
        if (sending != null) sending.cancel(false);
        sending = null;
        started = false;
        return true;
    }

    @Implementation
    protected boolean setSendInterval(long ms) {
        if (ms <= 0) return false;
        interval = ms;
        return true;
    }

    @Implementation
    protected synchronized boolean autoSetWifiInfo(byte[] wifiInfo) {
        if (!started || wifiInfo == null) return false;
        String text = new String(wifiInfo, StandardCharsets.UTF_8);
        int split = text.indexOf('\0');
        if (split <= 0) return false;
        final String ssid = text.substring(0, split);
        final String password = text.substring(split + 1);
        if (sending != null) sending.cancel(false);
        final DeviceStandIn device = DeviceStandIn.get();
        sending = device.events.scheduleAtFixedRate(() -> {
            try {
                device.joinWifi(ssid, password);
            } catch (DeviceStandIn.Refusal nobodyJoins) {
                // no waiting camera, or a network it cannot join: it keeps listening
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
        return true;
    }
}
