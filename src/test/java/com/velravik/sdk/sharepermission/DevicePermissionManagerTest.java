/*
 * Checks how DevicePermissionManager merges a product's permission table with the permissions one
 * user was given. setUp puts a device in DeviceCache and builds both server responses from JSON
 * literals. It feeds the user's shares in through GetSharedPermissionResult and the product table
 * into ProductPermissionManager; tearDown removes both so other tests start empty.
 */
package com.velravik.sdk.sharepermission;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import standin.Harness;

/** The merge of a product's permission table with what one user was given, on a device without speaker or cloud. */
@RunWith(RobolectricTestRunner.class)
public class DevicePermissionManagerTest {
    /**
     * One Gson builds every response from the literals below.
     */
    private static final Gson GSON = new Gson();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
        // Class code 60000 ties the cached device to the product table loaded below through its
        // product types.
        UserDeviceListResponse.DeviceInfo info = GSON.fromJson("{\"device_id\":\"CAM-0009\",\"class_code\":\"60000\","
                + "\"owner_name\":\"alice\",\"online\":1,\"device_feature\":\"8201,4112\"}", UserDeviceListResponse.DeviceInfo.class);
        DeviceCache.getInstance().updateDevice(info);
        // The permissions field is itself a JSON string inside the JSON, hence the double
        // escaping: u1002 was given 10003 with status 0 at time 5 and 10007 with status 1 at time
        // 7.
        GetSharedPermissionResponse shared = GSON.fromJson("{\"body\":[{\"device_id\":\"CAM-0009\",\"type\":1,\"user_id\":\"u1002\","
                + "\"permissions\":\"[{\\\"permission_value\\\":10003,\\\"status\\\":0,\\\"update_time\\\":5},"
                + "{\\\"permission_value\\\":10007,\\\"status\\\":1,\\\"update_time\\\":7}]\"}]}", GetSharedPermissionResponse.class);
        // The result object is dropped; the test relies only on what building it and calling
        // createBy leave behind for the manager to read.
        new GetSharedPermissionResult(shared).createBy(shared);
        // The product table lists 10001 with type 2 and 10002, 10003, 10006 and 10007 with type 1.
        GetDevClassPermissionResponse product = GSON.fromJson("{\"body\":[{\"class_code\":\"60000\",\"permissions\":\"["
                + "{\\\"permission_value\\\":10001,\\\"type\\\":2},{\\\"permission_value\\\":10002,\\\"type\\\":1},"
                + "{\\\"permission_value\\\":10003,\\\"type\\\":1},{\\\"permission_value\\\":10006,\\\"type\\\":1},"
                + "{\\\"permission_value\\\":10007,\\\"type\\\":1}]\"}]}", GetDevClassPermissionResponse.class);
        ProductPermissionManager.getInstance().updateProductPermission(new GetDevClassPermissionResult(product).getSharePermissionMap());
    }

    @After
    public void tearDown() {
        DeviceCache.getInstance().removeDevice("CAM-0009");
        ProductPermissionManager.getInstance().updateProductPermission(new HashMap<>());
    }

    @Test
    public void unsupportedPermissionsDropAndGivenStatusesWin() {
        List<DevSharePermission> merged = Harness.await(DevicePermissionManager.getInstance()
                .getSharedToOtherPermission("u1002", "CAM-0009"));
        // Of the five table entries, 10002 and 10006 are dropped for this device, which leaves
        // 10001, 10003 and 10007 in table order.
        assertEquals(3, merged.size());
        assertEquals(10001, merged.get(0).getPermissionValue());
        // 10001 was not given to the user, yet it comes out with status 1; it is the only entry of
        // type 2 in the table.
        assertEquals(1, merged.get(0).getStatus());
        assertEquals(10003, merged.get(1).getPermissionValue());
        // The given status 0 replaces what the table holds for 10003.
        assertEquals(0, merged.get(1).getStatus());
        assertEquals(10007, merged.get(2).getPermissionValue());
        assertEquals(1, merged.get(2).getStatus());
        // The merged entry also carries the update time of what was given.
        assertEquals(7, merged.get(2).getUpdateTime());
        // The product table is left unfiltered: it still has five entries, and its third entry,
        // 10003, keeps status 1 even though the merge produced 0.
        List<DevSharePermission> table = Harness.await(ProductPermissionManager.getInstance()
                .getProductPermissions(DeviceCache.getInstance().getDevice("CAM-0009").getProductTypes().get(0)));
        assertEquals(5, table.size());
        assertEquals(1, table.get(2).getStatus());
    }
}
