package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.PlayRecordRequest;

/**
 * Plays an SD-card record.
 */
public final class PlayRecord extends BaseCmd<PlayRecordRequest, BaseCmdResponse> {
}
