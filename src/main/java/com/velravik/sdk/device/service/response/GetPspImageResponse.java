/*
 * Read-only holder of the picture bytes; getImage returns the array itself, not a copy.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The picture saved with a preset position.
 */
public class GetPspImageResponse extends BaseCmdResponse {
    /**
     * JPEG bytes.
     */
    byte[] image;

    public byte[] getImage() {
        return image;
    }
}
