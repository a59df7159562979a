/*
 * Read-only array of RecordInfo; the getter returns the array itself, so a caller's changes show
 * here.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The SD-card records of a channel.
 */
public class RecordListResponse extends BaseCmdResponse {
    /**
     * Start times and lengths in seconds.
     */
    RecordInfo[] rec_lists;

    public RecordInfo[] getRec_lists() {
        return rec_lists;
    }
}
