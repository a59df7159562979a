/*
 * Holds one page of devices as a list whose entries use the device API's DeviceInfo type rather
 * than a local one.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * One page of the account's devices. The entries have the same fields as the device list of the
 * device API, so that type is used, and DeviceCache can take them as they are.
 */
public class UserDeviceListResponse extends BaseResponse {
    public List<com.velravik.sdk.platform.response.device.UserDeviceListResponse.DeviceInfo> body;
}
