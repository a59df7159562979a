package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetEventLinkRequest;
import com.velravik.sdk.device.service.response.SetEventLinkResponse;

/**
 * Links two sensor events.
 */
public final class SetEventLink extends BaseCmd<SetEventLinkRequest, SetEventLinkResponse> {
}
