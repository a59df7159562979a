/*
 * Checks the v5 ClientService's app update check, its region code list and its region lookup by
 * address. The update check is asked twice, from 0.9.0 and from 1.2.0. The region list is also
 * asked twice, from version 0 and from the version the server reports.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest.AddressInfo;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {
    private final ClientService client = ClientService.getService();

    @Before
    public void setUp() {
        MessageServiceTest.logIn(); // the v5 client calls carry the user's token
    }

    @Test
    public void updateRegionsAndRegionOfAnAddress() {
        AppUpdateCheckResult update = Harness.await(client.appUpdateCheck(7, "0.9.0", 2, "", 0, new int[0], 0, "US",
                0, "Pixel", "Google", "1.0", "", ""));
        assertTrue(update.hasNew());
        assertTrue(update.forceUpdate());
        assertEquals(120, update.getNewVersionCode());
        assertEquals(18350080, update.getFileSize());
        GetRegionCodesResult regions = Harness.await(client.getRegionCodes(0, Language.ENGLISH));
        assertEquals(3, regions.getVersion());
        assertEquals("United States", regions.getRegionCodes().get(1).getRegionName());
        // Asking with the version already held, 3, returns an empty list, so only a newer list is
        // sent.
        assertTrue(Harness.await(client.getRegionCodes(3, Language.ENGLISH)).getRegionCodes().isEmpty());
        assertEquals("US", Harness.await(client.getCurrentRegionCode(1,
                Arrays.asList(new AddressInfo("10.0.0.1", ""), new AddressInfo("203.0.113.9", "")))).getRegionCode());
        // From 1.2.0 no update is offered, unlike from 0.9.0.
        assertFalse(Harness.await(client.appUpdateCheck(7, "1.2.0", 2, "", 0, new int[0], 0, "US",
                0, "Pixel", "Google", "1.0", "", "")).hasNew());
    }
}
