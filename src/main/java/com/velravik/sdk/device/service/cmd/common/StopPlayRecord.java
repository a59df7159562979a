package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

/**
 * Stops SD-card record playback.
 */
public final class StopPlayRecord extends BaseCmd<StopPlayRecordRequest, BaseCmdResponse> {
}
