/*
 * Read-only holder of one SecKey, the type SetSecKeyRequest sends; the getter returns the stored
 * reference.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SecKey;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Secret key of a trusted device.
 */
public class GetSecKeyResponse extends BaseCmdResponse {
    SecKey sec_key;

    public SecKey getSec_key() {
        return sec_key;
    }
}
