package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.ListEventLinkRequest;
import com.velravik.sdk.device.service.response.ListEventLinkResponse;

/**
 * Lists the event links of a sensor.
 */
public final class ListEventLink extends BaseCmd<ListEventLinkRequest, ListEventLinkResponse> {
}
