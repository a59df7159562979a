/*
 * Holds the sub devices of a parent device as a list typed with the device API's SubDeviceInfo.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * The sub devices of a parent device. The entries have the same fields as the sub device list of
 * the device API, so that type is used, and DeviceCache can take them as they are.
 */
public class SubDeviceListResponse extends BaseResponse {
    public List<com.velravik.sdk.platform.response.device.SubDeviceListResponse.SubDeviceInfo> body;
}
