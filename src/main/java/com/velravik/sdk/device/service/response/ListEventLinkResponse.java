/*
 * Read-only array of EventInfo, one entry per link; ListEventLink maps ListEventLinkRequest to
 * this type.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.EventInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The event links of a sensor.
 */
public class ListEventLinkResponse extends BaseCmdResponse {
    EventInfo[] events;

    public EventInfo[] getEvents() {
        return events;
    }
}
