/*
 * Only request_id changes from call to call; cmd is the same QueryDns string in every instance.
 */
package com.velravik.sdk.dns;

/**
 * Body POSTed to the HTTP DNS server's /query. The server answers with the address of every host
 * it knows.
 */
public class DnsParseRequest {

    public String cmd = "QueryDns";

    public int request_id;

    public DnsParseRequest(int requestId) {
        this.request_id = requestId;
    }
}
