package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.EventInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The link as the hub stored it.
 */
public class SetEventLinkResponse extends BaseCmdResponse {
    EventInfo event;

    public EventInfo getEvent() {
        return event;
    }
}
