/*
 * Checks the configuration the SDK is installed with: the client id, enterprise code, API type and
 * main DNS address, read back from the installed builder and ConfigParseHelper. It also checks
 * that AesGcmHelper opens what it sealed and refuses text changed after sealing.
 */
package com.velravik.sdk.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConfigParseHelperTest {
    @Test
    public void configAssetAndMetaDataReachTheInstalledSdk() throws Exception {
        SdkBuilder builder = Velravik.get().getBuilder();
        assertEquals("h5video-android", builder.getClientId());
        assertEquals("obvetro", builder.getEnterpriseCode());
        assertEquals(ApiType.VIDEO, builder.getApiType());
        // The main DNS address comes from the app's configuration, here a loopback address.
        assertEquals("127.0.0.1", ConfigParseHelper.getInstance().getMainDnsAddr(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aesGcmOpensWhatItSealedAndRefusesAlteredText() {
        byte[] plain = "client config".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = AesGcmHelper.encrypt(plain);
        assertArrayEquals(plain, AesGcmHelper.decrypt(sealed));
        // Flipping one bit of the last sealed byte is enough to make GCM authentication fail.
        sealed[sealed.length - 1] ^= 1;
        // A failed open returns null rather than throwing.
        assertNull(AesGcmHelper.decrypt(sealed));
    }
}
