/*
 * Builds a per-device map of command information from a device command response and pushes the
 * same data into the shared DeviceCache. For each body entry it stores a DeviceCmdInfo keyed by
 * device id and copies the product config onto the cached Device if there is one. It also replaces
 * that device's IoT constraint with one built from its class code and command list.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.iotdevice.func.constraint.IotConstraintHandler;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceCmdInfo;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.HashMap;
import java.util.Map;

public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {
    /**
     * Non-null after createBy, because a null response or body returns only after the empty map is
     * created.
     */
    private Map<String, DeviceCmdInfo> cmdInfoMap;

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        cmdInfoMap = new HashMap<>();
        if (response == null || response.body == null) {
            return;
        }

        for (GetDeviceCmdResponse.Body body : response.body) {
            DeviceCmdInfo deviceCmdInfo = new DeviceCmdInfo();
            deviceCmdInfo.setDeviceId(body.device_id);
            deviceCmdInfo.setDeviceConfig(body.device_config);
            deviceCmdInfo.setProductConfig(body.product_config);
            deviceCmdInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
            // Keyed by device id, so a later entry with the same id replaces the earlier one.
            cmdInfoMap.put(body.device_id, deviceCmdInfo);
            // A device missing from the cache only skips the config copy; the constraint update
            // below still runs for it.
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            if (device != null) {
                device.setProductConfig(body.product_config);
            }

            DeviceCache.getInstance().updateIotDeviceConstraint(
                    body.device_id,
                    IotConstraintHandler.getIotDeviceConstranit(
                            body.device_id,
                            body.class_code,
                            body.device_cmds)
            );
        }
    }

    public Map<String, DeviceCmdInfo> getDeviceCmdInfos() {
        return cmdInfoMap;
    }
}
