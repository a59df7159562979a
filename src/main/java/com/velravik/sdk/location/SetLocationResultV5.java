/*
 * Result wrapper for a SetLocationV5 reply: it hands the response to PlatformApiResult and adds no
 * fields of its own.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetLocationResultV5 extends PlatformApiResult<SetLocationResponseV5> {

    public SetLocationResultV5(SetLocationResponseV5 response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(SetLocationResponseV5 response) {
    }
}
