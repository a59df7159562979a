/*
 * Filters a parsed DNS answer into a host-to-address map inside the constructor and keeps the map
 * only if at least one entry survives, so callers test getDnsResult for null, never for emptiness.
 */
package com.velravik.sdk.dns;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The DNS answer as a mutable host-to-address map; null when the server gave an error code or no
 * usable entry.
 */
public class DnsParseResult {

    private Map<String, String> mDnsResult;

    public DnsParseResult(DnsParseResponse response) {
        if (response == null || response.code != 0 || response.body == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (DnsParseResponse.HostIp item : response.body) {
            // Drops null items and entries with an empty host or ip; when a host repeats, the last
            // ip listed wins.
            if (item != null && !TextUtils.isEmpty(item.host) && !TextUtils.isEmpty(item.ip)) {
                map.put(item.host, item.ip);
            }
        }
        if (!map.isEmpty()) {
            mDnsResult = map;
        }
    }

    public Map<String, String> getDnsResult() {
        return mDnsResult;
    }
}
