/*
 * Holds a server, port and path and joins them into address strings.
 */
package com.velravik.sdk.platform.entity.cloud;

public class PayWebServer {
    private String mServer;
    private int mPort;
    private String mPath;

    public PayWebServer(String server, int port, String path) {
        this.mServer = server;
        this.mPort = port;
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public int getPort() {
        return mPort;
    }

    public String getServer() {
        return mServer;
    }

    /**
     * Nothing is added before the path, so server "h", port 80 and path "/pay" give "h:80/pay".
     */
    public String getUrlString() {
        return mServer + ":" + mPort + mPath;
    }

    /**
     * Uses the given path in place of the stored one, which stays as it is.
     */
    public String getUrlStringWithPath(String path) {
        return mServer + ":" + mPort + path;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public void setServer(String mServer) {
        this.mServer = mServer;
    }
}
