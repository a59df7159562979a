/*
 * Reduces an AutoPaySupportResponse to one boolean when it is constructed.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 当前账户是否支持自动续费
 */
public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {
    private boolean support;

    public AutoPaySupportResult(AutoPaySupportResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(AutoPaySupportResponse response) {
        // A null response, a null body, or any value but 1 (such as 0 or 2) gives false, so
        // callers never meet a null here.
        support = response != null && response.body != null && response.body.support == 1;
    }

    public boolean support() {
        return support;
    }
}
