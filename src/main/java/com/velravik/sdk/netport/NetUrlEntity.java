/*
 * Mutable holder for a URL split into protocol, host, port and service path, all kept as strings.
 */
package com.velravik.sdk.netport;

class NetUrlEntity {
    private String mProtocol;
    private String mHost;
    private String mPort;
    private String mServicePath;

    public String getHost() {
        return mHost;
    }

    public String getPort() {
        return mPort;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getServicePath() {
        return mServicePath;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public void setPort(String port) {
        this.mPort = port;
    }

    public void setProtocol(String protocol) {
        this.mProtocol = protocol;
    }

    public void setServicePath(String servicePath) {
        this.mServicePath = servicePath;
    }

    @Override
    public String toString() {
        return mProtocol + "://" + mHost + ":" + mPort + "/" + mServicePath;
    }
}
