/*
 * Read-only battery answer with getters only.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Battery of a device; battery_size and battery_free in the same unit.
 */
public class GetBatteryStatusResponse extends BaseCmdResponse {
    boolean has_battery_size;
    int battery_size;
    int battery_free;

    public boolean isHas_battery_size() {
        return has_battery_size;
    }

    public int getBattery_size() {
        return battery_size;
    }

    /**
     * Percent left is battery_free * 100 / battery_size; for example, 1500 of 3000 gives 50. Check
     * has_battery_size and a nonzero size first, because int division by 0 throws.
     */
    public int getBattery_free() {
        return battery_free;
    }
}
