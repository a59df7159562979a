package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;

/**
 * Gets the base information of a device.
 */
public final class GetBaseInfo extends BaseCmd<GetBaseInfoRequest, GetBaseInfoResponse> {
}
