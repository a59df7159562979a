package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;

/**
 * Gets the battery of a device.
 */
public final class GetBatteryStatus extends BaseCmd<GetBatteryStatusRequest, GetBatteryStatusResponse> {
}
