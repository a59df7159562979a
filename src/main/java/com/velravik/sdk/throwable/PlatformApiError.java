/*
 * Unchecked error that keeps the platform's nonzero code and can turn it into text. The message
 * embeds the code, so 1001 gives "platform api error, code = 1001". getErrorDescription falls back
 * to a numbered placeholder when no context is set.
 */
package com.velravik.sdk.throwable;

import com.velravik.sdk.errorcode.ErrorCodeManager;
import com.velravik.sdk.utils.ContextUtil;

/**
 * The platform answered with a nonzero code.
 */
public class PlatformApiError extends RuntimeException {

    private final int mPlatformErrorCode;

    public PlatformApiError(int platformErrorCode) {
        super("platform api error, code = " + platformErrorCode);
        this.mPlatformErrorCode = platformErrorCode;
    }

    public int getPlatformErrorCode() {
        return mPlatformErrorCode;
    }

    /**
     * The text of the code in the current language, from the SDK's error-code tables; without an
     * installed SDK only the numbered placeholder is given.
     */
    public String getErrorDescription() {
        // With no context, ErrorCodeManager is not consulted, and code 1001 gives "PlatformError:
        // 1001".
        if (ContextUtil.get().getContext() == null) {
            return "PlatformError: " + mPlatformErrorCode;
        }
        return ErrorCodeManager.getInstance().getPlatformErrorCodeString(mPlatformErrorCode);
    }
}
