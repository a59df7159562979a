/*
 * Reads the share-permission reply and writes each entry into the matching cached Device as it
 * goes. Unlike most results here, the constructor only passes the reply to the base class, so
 * devicePermissions stays null until createBy runs. Each body entry becomes a DevicePermission, is
 * added to the list and is then pushed to the cache. List order and cache writes therefore both
 * follow server order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Share permissions per device and user, and stores them on the cached devices:
 * type 1 (given to another user) through updateSharedToOtherPermission, type 2 (given to this
 * account) as the device's given permissions. DevicePermissionManager reads them back from there.
 * Only createBy fills it (the wrapper calls it once per reply), so the cache is written once.
 */
public class GetSharedPermissionResult extends PlatformApiResult<GetSharedPermissionResponse> {
    /**
     * An entry with any other type is still kept in the list but leaves the cache untouched.
     */
    public static final int TYPE_SHARED_TO_OTHERS = 1;
    public static final int TYPE_SHARED_TO_ME = 2;

    public static class DevicePermission {
        String deviceId;
        int type;
        String userId;
        List<DevSharePermission> permissions;

        public String getDeviceId() {
            return deviceId;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public List<DevSharePermission> getPermissions() {
            return permissions;
        }
    }

    private List<DevicePermission> devicePermissions;

    public GetSharedPermissionResult(GetSharedPermissionResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSharedPermissionResponse response) {
        // The list is rebuilt on every call, so a second call writes the cache again and keeps
        // only the second list.
        devicePermissions = new ArrayList<>();
        if (response.body != null) {
            for (GetSharedPermissionResponse.Body body : response.body) {
                DevicePermission permission = new DevicePermission();
                permission.deviceId = body.device_id;
                permission.type = body.type;
                permission.userId = body.user_id;
                // Null when the text is not a JSON array.
                permission.permissions =
                        DevSharePermission.parseOneDevPermissionFromJsonStr(body.permissions);
                devicePermissions.add(permission);
                // This runs after the entry is complete, so the cache gets the parsed permissions,
                // which may be null.
                updateDeviceCache(permission);
            }
        }
    }

    /**
     * Devices missing from the cache are skipped.
     */
    private void updateDeviceCache(DevicePermission permission) {
        // A device that is not in the cache gets no update, but its entry still appears in
        // devicePermissions.
        Device device = DeviceCache.getInstance().getDevice(permission.deviceId);
        if (device != null) {
            if (permission.type == TYPE_SHARED_TO_OTHERS) {
                // Type 1 passes the entry's user id along with the permissions, while type 2 sets
                // the permissions without a user.
                device.updateSharedToOtherPermission(permission.userId, permission.permissions);
            } else if (permission.type == TYPE_SHARED_TO_ME) {
                device.setGivenPermissions(permission.permissions);
            }
        }
    }

    public List<DevicePermission> getDevicePermissions() {
        return devicePermissions;
    }
}
