package com.velravik.sdk.platform.response.v5.deviceinfo;

/**
 * Command info of each device: the reply to the same GetDeviceCmd call as
 * {@link com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse}, under the name DeviceInfoService uses.
 */
public class GetDeviceCmdResponse extends com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse {
}
