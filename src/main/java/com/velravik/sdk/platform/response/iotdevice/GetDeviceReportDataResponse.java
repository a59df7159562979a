package com.velravik.sdk.platform.response.iotdevice;

/**
 * The same response as {@link com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse}
 * (its request is the v5 request for one device and one command), under the name IotDeviceService uses.
 */
public class GetDeviceReportDataResponse extends com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse {
}
