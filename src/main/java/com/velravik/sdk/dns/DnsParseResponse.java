/*
 * Public fields named exactly like the keys in the example answer, so renaming a field would break
 * that match; body may be null.
 */
package com.velravik.sdk.dns;

import java.util.List;

/**
 * Answer of the HTTP DNS server: code 0 and one entry per host name, e.g.
 * {"request_id":0,"code":0,"body":[{"host":"video-cms.example","ip":"http://127.0.0.1"}]}.
 */
public class DnsParseResponse {

    public int request_id;

    public int code;

    public List<HostIp> body;

    public static class HostIp {
        public String host;
        public String ip;
    }
}
