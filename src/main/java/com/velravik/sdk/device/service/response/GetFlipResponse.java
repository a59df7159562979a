/*
 * Read-only holder of one FlipType; getFlip_type returns null if the field was never filled.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * How the image of a channel is flipped.
 */
public class GetFlipResponse extends BaseCmdResponse {
    FlipType flip_type;

    public FlipType getFlip_type() {
        return flip_type;
    }
}
