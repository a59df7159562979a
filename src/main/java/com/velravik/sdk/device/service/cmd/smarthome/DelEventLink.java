package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.DelEventLinkRequest;

/**
 * Removes the link of a sensor event.
 */
public final class DelEventLink extends BaseCmd<DelEventLinkRequest, BaseCmdResponse> {
}
