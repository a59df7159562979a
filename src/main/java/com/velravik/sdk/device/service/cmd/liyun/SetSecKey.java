package com.velravik.sdk.device.service.cmd.liyun;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;

/**
 * Sets the secret key of a trusted device.
 */
public final class SetSecKey extends BaseCmd<SetSecKeyRequest, BaseCmdResponse> {
}
