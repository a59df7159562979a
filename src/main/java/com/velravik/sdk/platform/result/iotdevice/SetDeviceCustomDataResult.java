/*
 * Copies the device id and property type echoed in a SetDeviceCustomDataResponse body when
 * createBy runs. No property value is kept.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;

/**
 * 设置设备自定义数据的结果
 */
public class SetDeviceCustomDataResult extends PlatformApiResult<SetDeviceCustomDataResponse> {
    private String deviceId;
    /**
     * Stays 0 when createBy has not run or found no body, which looks the same as a real type of
     * 0.
     */
    private int propertyType;

    public SetDeviceCustomDataResult(SetDeviceCustomDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDeviceCustomDataResponse response) {
        // Returns early on a null response or body, leaving the defaults in place.
        if (response == null || response.body == null) {
            return;
        }
        deviceId = response.body.device_id;
        propertyType = response.body.property_type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPropertyType() {
        return propertyType;
    }
}
