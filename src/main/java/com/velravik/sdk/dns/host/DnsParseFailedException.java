/*
 * Unchecked exception carrying only a message, used when every DNS host attempt ended without a
 * result.
 */
package com.velravik.sdk.dns.host;

/**
 * Neither the main DNS host nor any fallback gave an answer.
 */
public class DnsParseFailedException extends RuntimeException {

    public DnsParseFailedException(String message) {
        super(message);
    }
}
