/*
 * Holds nothing of its own. The constructor passes the reply to the base class and then runs
 * createBy, which is empty because the reply carries only the common fields.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;

/**
 * Result of changing a device password.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class ModifyUserDevPwdResult extends PlatformApiResult<ModifyUserDevPwdResponse> {

    public ModifyUserDevPwdResult(ModifyUserDevPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ModifyUserDevPwdResponse response) {
        // No body to read.
    }
}
