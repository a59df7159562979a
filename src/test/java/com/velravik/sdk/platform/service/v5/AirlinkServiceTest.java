/*
 * Checks AirlinkService after the MessageServiceTest.logIn session. One call finds which devices
 * sit on the network named HomeNet, and the other builds the serial Wi-Fi payload for a camera.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class AirlinkServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void devicesOnAWifiAndSerialWifiData() {
        AirlinkService airlink = Velravik.get().getAirlinkService();
        List<GetWifiDevicesResult.WifiDevice> devices =
                Harness.await(airlink.getDevicesInTargetWifi(1, "HomeNet", "c2VjcmV0LTE=")).getDevices();
        assertEquals(1, devices.size());
        assertEquals("192.168.1.20", devices.get(0).getIpAddr());
        GetSerialWifiInfoResult serial = Harness.await(airlink.getSerialWifiInfo(1, "CAM-0003", "HomeNet", "c2VjcmV0LTE=",
                "192.168.1.30", new int[]{1, 3}));
        // The payload is raw bytes. Read as UTF-8, it holds one key=value line per field, each
        // ended by a newline, with ssid first and ip_addr second.
        assertEquals("ssid=HomeNet\nip_addr=192.168.1.30\n", new String(serial.getSerialWifiInfo(), StandardCharsets.UTF_8));
    }
}
