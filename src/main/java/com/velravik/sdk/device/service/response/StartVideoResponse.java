/*
 * Read-only answer with a DataCode video codec, an int quality and a frame rate; there are only
 * getters, so the fields are filled outside this class and default to null or 0.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Format of the started live video.
 */
public class StartVideoResponse extends BaseCmdResponse {
    DataCode video_codec;
    int video_quality;
    int fps;

    public DataCode getVideo_codec() {
        return video_codec;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public int getFps() {
        return fps;
    }
}
