/*
 * Builds the GetDataArchiveHour command for one channel. The constructor copies its arguments into
 * body and passes the command name and cmdId to V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the data of one channel archived by hour, a page of size entries from index.
 */
public class GetDataArchiveHourRequest extends V5BaseRequest {
    /**
     * Body exists from construction onward, so the constructor writes straight into it; later
     * writes to its public fields are what verifyParameters sees.
     */
    public Body body = new Body();

    public static class Body {
        public String user_token;
        public String channel_id;
        public int index;
        public long archive_time;
        public int size;
    }

    public GetDataArchiveHourRequest(int cmdId,
                                     String userToken,
                                     String channelId,
                                     int index,
                                     long archiveTime,
                                     int size) {
        super("GetDataArchiveHour", cmdId);
        this.body.user_token = userToken;
        this.body.channel_id = channelId;
        this.body.index = index;
        this.body.archive_time = archiveTime;
        this.body.size = size;
    }

    @Override
    public boolean verifyParameters() {
        // Only a non-empty channel_id is required. A size of 0 or a negative index still passes
        // here.
        return !TextUtils.isEmpty(body.channel_id);
    }
}
