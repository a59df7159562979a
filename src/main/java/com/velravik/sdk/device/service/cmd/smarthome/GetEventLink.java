package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetEventLinkRequest;
import com.velravik.sdk.device.service.response.GetEventLinkResponse;

/**
 * Gets the link of a sensor event.
 */
public final class GetEventLink extends BaseCmd<GetEventLinkRequest, GetEventLinkResponse> {
}
