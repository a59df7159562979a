/*
 * Drives IotDeviceService's infrared sub-device calls and its bucketed data statistics, each test
 * starting from the MessageServiceTest.logIn session. The first test follows one hub through list,
 * add, delete and list again. It also checks that deleting a sub-device drops it from the
 * process-wide DeviceCache. The second test asks for indoor temperatures in hour-long buckets and
 * checks each bucket's count, maximum, mean and start time.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Harness;

/** The IoT service's own calls: the infrared hub's sub-devices and data statistics. */
@RunWith(RobolectricTestRunner.class)
public class IotDeviceServiceTest {
    private IotDeviceService service;

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
        service = Velravik.get().getIotDeviceService();
    }

    @Test
    public void infraredSubDevicesListedAddedAndDeleted() {
        InfraredHubListDevicesResult listed = Harness.await(service.listInfraredSubDevices(1, "IRHUB-0001"));
        assertEquals("IRHUB-0001", listed.getHubDeviceId());
        assertEquals("Living room TV", listed.getSubDevices().get(0).getAlias());
        Harness.await(service.addInfraredSubDevice(2, "IRHUB-0001", "IR-AC-01", ProductType.INFRARED_ARICONDITION));
        // The TV is put in DeviceCache first, so the assertion after the delete can show the
        // delete removing it from there.
        Device tv = new Device();
        tv.setDeviceId("IR-TV-01");
        DeviceCache.getInstance().putDevice(tv);
        Harness.await(service.deleteInfraredDevice(3, "IRHUB-0001", "IR-TV-01", ProductType.INFRARED_TV.getType()));
        assertFalse(DeviceCache.getInstance().containDevice("IR-TV-01"));
        listed = Harness.await(service.listInfraredSubDevices(4, "IRHUB-0001"));
        // One entry left after adding one and deleting one means the hub listed only the TV at
        // first. The entry that remains is the air conditioner.
        assertEquals(1, listed.getSubDevices().size());
        assertEquals(ProductType.INFRARED_ARICONDITION, listed.getSubDevices().get(0).getProductType());

        // Listing sub-devices of LIGHT-0001 fails with a PlatformApiError carrying code 20004.
        Throwable refused = Harness.awaitError(service.listInfraredSubDevices(5, "LIGHT-0001"));
        assertEquals(20004, ((PlatformApiError) refused).getPlatformErrorCode());
    }

    @Test
    public void indoorTemperatureSummedUpPerHour() {
        List<GetDataStatisticsResult.StatisticsItem> items = Harness.await(service.getDataStatistics(1, "THERM-0001",
                SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE, QueryArgType.DOUBLE, 1700000000L, 3600)).getStatisticsItems();
        // The bucket width is the last argument, 3600, so the second bucket starts at 1700000000 +
        // 3600 = 1700003600. The first bucket's three readings average about 21.1667, so they sum
        // to about 63.5.
        assertEquals(2, items.size());
        assertEquals(3, items.get(0).getCount());
        assertEquals(22.5, items.get(0).getMax(), 0.001);
        assertEquals(21.1667, items.get(0).getAvg(), 0.001);
        assertEquals(1700003600L, items.get(1).getTime());
    }
}
