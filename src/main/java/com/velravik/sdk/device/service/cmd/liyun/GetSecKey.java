package com.velravik.sdk.device.service.cmd.liyun;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.response.GetSecKeyResponse;

/**
 * Gets the secret key of a trusted device.
 */
public final class GetSecKey extends BaseCmd<GetSecKeyRequest, GetSecKeyResponse> {
}
