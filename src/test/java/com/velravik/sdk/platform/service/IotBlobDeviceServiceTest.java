/*
 * Checks per-device blob storage through IotBlobDeviceService. Custom data is kept separately for
 * each PropertyType, and a device panorama keeps its image URL together with an MD5 whenever one
 * is sent. The service is taken once per test instance from Velravik.get(), and each test first
 * seeds the logged-in session through MessageServiceTest.logIn.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class IotBlobDeviceServiceTest {
    private final IotBlobDeviceService blob = Velravik.get().getIotBlobDeviceService();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void customDataIsKeptPerPropertyType() {
        Harness.await(blob.setDeviceCustomData(1, "CAM-0001", PropertyType.SCENE, "away"));
        assertEquals("away", Harness.await(blob.getDeviceCustomData(1, "CAM-0001", PropertyType.SCENE)).getPropertyValue());
        // Writing SCENE leaves the CUSTOM slot holding its seeded JSON value, so the two property
        // types never overwrite each other.
        assertEquals("{\"night_mode\":\"auto\"}",
                Harness.await(blob.getDeviceCustomData(1, "CAM-0001", PropertyType.CUSTOM)).getPropertyValue());
    }

    @Test
    public void panoramaMd5ComesFromTheUrlOrIsAbsent() {
        String md5 = "0123456789abcdef0123456789abcdef";
        assertEquals(md5, Harness.await(blob.uploadDevicePanorama(1, "CAM-0001", md5, "http://127.0.0.1:8080/p.jpg")).getImageMd5());
        assertEquals(md5, Harness.await(blob.getDevicePanorama(1, "CAM-0001")).getImageMd5());
        // An empty MD5 argument stores the new URL with no MD5. The later read gives null rather
        // than an empty string, and it does not keep the earlier MD5.
        Harness.await(blob.uploadDevicePanorama(1, "CAM-0001", "", "http://127.0.0.1:8080/p2.jpg"));
        GetDevicePanoramaResult plain = Harness.await(blob.getDevicePanorama(1, "CAM-0001"));
        assertEquals("http://127.0.0.1:8080/p2.jpg", plain.getImageUrl());
        assertNull(plain.getImageMd5());
    }
}
