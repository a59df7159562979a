/*
 * Checks PromotionDBManager's insert, update, delete and queries on a Robolectric database, where
 * a promotion is identified by device id and activity and carries a yyyyMMddHH value.
 */
package com.velravik.sdk.cloud.v5.promotions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionDBManagerTest {
    @Test
    public void promotionsAreKeptPerDeviceAndActivity() {
        PromotionDBManager db = new PromotionDBManager(RuntimeEnvironment.getApplication());
        db.insert(Arrays.asList(new Promotion("CAM-0001", 7, 2024050108), new Promotion("CAM-0002", 7, 2024050109)));
        // Update finds the row by device and activity and replaces its yyyyMMddHH value.
        db.update(new Promotion("CAM-0001", 7, 2024050210));
        // Delete matches by device and activity, so the 0 passed as yyyyMMddHH does not stop it.
        db.delete(new Promotion("CAM-0002", 7, 0));

        List<Promotion> left = db.query();
        assertEquals(1, left.size());
        // Promotion equality ignores yyyyMMddHH, so this matches the row whatever its stored
        // value; the next line checks that value.
        assertEquals(new Promotion("CAM-0001", 7, 0), left.get(0));
        assertEquals(2024050210, db.queryByDeviceId("CAM-0001").get(0).yyyyMMddHH);
        // Closes the helper's database before the test ends.
        db.closeDB();
    }
}
