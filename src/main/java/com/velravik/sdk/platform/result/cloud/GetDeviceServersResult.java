/*
 * Wraps a device servers response by passing it to the base result; the class defines no accessors
 * and holds no fields of its own.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;

import java.util.List;

public class GetDeviceServersResult extends PlatformApiResult<GetDeviceServersResponse> {
    public GetDeviceServersResult(GetDeviceServersResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(GetDeviceServersResponse response) {
        List<GetDeviceServersResponse.Body> list = response.body;
        if (response.getCode() == 0 && list != null) {
        }
    }
}
