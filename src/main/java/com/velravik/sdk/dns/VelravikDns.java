/*
 * Lists named regional DNS query endpoints, each holding one fixed server URL.
 */
package com.velravik.sdk.dns;

import java.util.ArrayList;
import java.util.List;

public enum VelravikDns {
    SZ("http://203.0.113.10:443/query"),
    HK("http://203.0.113.10:443/query"),
    US("http://203.0.113.10:443/query"),
    EU("http://203.0.113.10:443/query");

    private String server;

    VelravikDns(String server) {
        this.server = server;
    }

    /**
     * Builds a new list holding each constant's URL in declaration order: SZ, HK, US, then EU.
     */
    public static List<String> getAllServers() {
        List<String> servers = new ArrayList<>();
        for (VelravikDns velravikDns : values()) {
            servers.add(velravikDns.getServer());
        }
        return servers;
    }

    public String getServer() {
        return server;
    }
}
