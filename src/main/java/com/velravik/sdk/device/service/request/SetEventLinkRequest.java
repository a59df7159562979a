/*
 * Wraps one EventInfo; SetEventLink answers with a SetEventLinkResponse that also carries an
 * EventInfo.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.EventInfo;

/**
 * Links a sensor event to an event of another sensor.
 */
public class SetEventLinkRequest {
    EventInfo event;

    public void setEvent(EventInfo event) {
        this.event = event;
    }
}
