/*
 * Checks LocationService lookups after the MessageServiceTest.logIn session. One test covers the
 * English country-code list. The other covers the places found for a request with two
 * LocationBaseInfo entries: one that fills only the IP and one that fills only a point.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.result.location.GetLocationResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void countryCodesAndPlacesOfAnIpAndAPoint() {
        LocationService service = Velravik.get().getLocaitonService();
        assertEquals("Germany", Harness.await(service.getCountryCodes(1, Language.ENGLISH)).getCountryCodes().get(2).getCountryName());
        // Results come back in request order, so the IP entry resolves first and the point entry
        // second.
        List<GetLocationResult.LocationInfo> places = Harness.await(service.getLocation(1, AddressType.USA, Arrays.asList(
                new LocationBaseInfo("", "203.0.113.7"), new LocationBaseInfo("22.5,114.1", "")))).getLocationInfos();
        assertEquals("San Francisco", places.get(0).getCity());
        assertEquals("Shenzhen", places.get(1).getCity());
    }
}
