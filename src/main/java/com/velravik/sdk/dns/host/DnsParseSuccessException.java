/*
 * Unchecked exception used as a carrier for a result: whoever catches it reads getResult, which is
 * whatever result was passed in, including null.
 */
package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseResult;

/**
 * Carries a successful DNS result out of the parse chain, which ends every run with an error.
 */
public class DnsParseSuccessException extends RuntimeException {

    private final DnsParseResult mResult;

    public DnsParseSuccessException(String message, DnsParseResult result) {
        super(message);
        this.mResult = result;
    }

    public DnsParseResult getResult() {
        return mResult;
    }
}
