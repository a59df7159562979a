/*
 * Read-only holder of a Modet, the type that SetModetRequest also sends; the getter returns the
 * stored reference.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Modet;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Motion detection of a channel.
 */
public class GetModetResponse extends BaseCmdResponse {
    Modet modet;

    public Modet getModet() {
        return modet;
    }
}
