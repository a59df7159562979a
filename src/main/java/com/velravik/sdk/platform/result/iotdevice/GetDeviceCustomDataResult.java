/*
 * Copies the device id, property type and property value from a GetDeviceCustomDataResponse body
 * when createBy runs. The constructor only forwards the response to the superclass.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;

/**
 * 设备某一类型的自定义数据
 */
public class GetDeviceCustomDataResult extends PlatformApiResult<GetDeviceCustomDataResponse> {
    private String deviceId;
    /**
     * Stays 0 until createBy reads a body. A null response or body leaves it at 0 and leaves the
     * two strings null.
     */
    private int propertyType;
    private String propertyValue;

    public GetDeviceCustomDataResult(GetDeviceCustomDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCustomDataResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        deviceId = response.body.device_id;
        propertyType = response.body.property_type;
        // The value is kept as a String, with no parsing based on the property type.
        propertyValue = response.body.property_value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
