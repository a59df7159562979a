package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.RecordListResponse;

/**
 * Lists SD-card records.
 */
public final class RecordList extends BaseCmd<RecordListRequest, RecordListResponse> {
}
