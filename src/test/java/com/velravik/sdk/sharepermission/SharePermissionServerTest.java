/*
 * Runs the permission managers from empty caches against the shares and product tables in the
 * Harness server state. The owner reads a shared user's permissions, changes one and writes them
 * back; the log shows each table was fetched once. The shared user then logs in and reads the
 * permissions from their own side.
 */
package com.velravik.sdk.sharepermission;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.service.v5.AccountServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import standin.Harness;

/** The permission managers from empty caches against the server stand-in's shares and product tables. */
@RunWith(RobolectricTestRunner.class)
public class SharePermissionServerTest {
    @Before
    public void setUp() {
        // Empty caches force the first reads to the server, which the request counts below depend
        // on.
        ProductPermissionManager.getInstance().updateProductPermission(new HashMap<>());
        DeviceCache.getInstance().removeDevice("CAM-0001");
    }

    private static String text(List<DevSharePermission> permissions) {
        // Renders each permission as value:status, joined by spaces, e.g. "10001:1 10003:0".
        return permissions.stream().map(p -> p.getPermissionValue() + ":" + p.getStatus()).collect(Collectors.joining(" "));
    }

    private static long sent(String cmd) {
        // Counts the server log lines that end with the command name, i.e. how many requests of
        // that command were sent.
        return Harness.serverLog().stream().filter(line -> line.endsWith(" " + cmd)).count();
    }

    @Test
    public void ownerChangesWhatTheSharedUserMayDoAndTheUserIsGivenIt() {
        Harness.putServerState("shares", JsonParser.parseString("[{\"device_id\":\"CAM-0001\",\"owner_id\":\"u1001\","
                + "\"user_id\":\"u1002\",\"status\":1,\"permissions\":\"[{\\\"permission_value\\\":10004,\\\"status\\\":1}]\"}]"));
        AccountServiceTest.login("alice", "alice-pass");
        // Listing the devices caches CAM-0001, so the manager can find its product table.
        Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(1, 1, 20));
        DevicePermissionManager manager = DevicePermissionManager.getInstance();
        // the product table (10001 by default, 10003, 10004, 10007) with what bob was given
        List<DevSharePermission> bobs = Harness.await(manager.getSharedToOtherPermission("u1002", "CAM-0001"));
        assertEquals("10001:1 10003:0 10004:1 10007:0", text(bobs));

        // Index 3 is 10007, which goes from 0 to 1.
        bobs.get(3).setStatus(1);
        Harness.await(Velravik.get().getDeviceInfoService().setSharedPermission(1, "u1002", "CAM-0001", bobs));
        // Reading back returns the changed statuses, so the write also updated what the manager
        // holds.
        assertEquals(text(bobs), text(Harness.await(manager.getSharedToOtherPermission("u1002", "CAM-0001"))));
        // the second time both tables come from the caches
        assertEquals(1, sent("GetSharedPermission"));
        assertEquals(1, sent("GetDevClassPermission"));

        AccountServiceTest.login("bob", "bob-pass");
        // The shared user sees 10007 as given.
        assertEquals("10001:1 10003:0 10004:1 10007:1", text(Harness.await(manager.getSharedToMeDevPermission("CAM-0001"))));
    }
}
