/*
 * Builds a DeviceCmdInfo for each body entry, holding device and product config and the product
 * types derived from the class code, and stores it under its device id.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceCmdInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The command info of each device, keyed by device id.
 */
public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {
    /**
     * Keys are device ids, so entry order is not kept; a device id sent twice keeps only the later
     * entry, since put replaces the earlier value.
     */
    private Map<String, DeviceCmdInfo> cmdInfoMap;

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        cmdInfoMap = new HashMap<>();
        if (response.body != null) {
            for (GetDeviceCmdResponse.Body body : response.body) {
                DeviceCmdInfo deviceCmdInfo = new DeviceCmdInfo();
                deviceCmdInfo.setDeviceId(body.device_id);
                deviceCmdInfo.setDeviceConfig(body.device_config);
                deviceCmdInfo.setProductConfig(body.product_config);
                // The class code is turned into product types by
                // ProductType.handleDeviceProductCodeArg.
                deviceCmdInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                cmdInfoMap.put(body.device_id, deviceCmdInfo);
            }
        }
    }

    /**
     * Empty, never null, when there is no body; returns the field itself, not a copy.
     */
    public Map<String, DeviceCmdInfo> getDeviceCmdInfos() {
        return cmdInfoMap;
    }
}
