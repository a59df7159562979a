/*
 * Read-only holder of one EventInfo; getEvent returns the stored reference, which is null if the
 * field was never filled.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.EventInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The link of one sensor event.
 */
public class GetEventLinkResponse extends BaseCmdResponse {
    EventInfo event;

    public EventInfo getEvent() {
        return event;
    }
}
