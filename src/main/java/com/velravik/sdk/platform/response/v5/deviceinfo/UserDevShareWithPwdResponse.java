package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to sharing a device to an account.
 */
public class UserDevShareWithPwdResponse extends BaseResponse {
}
