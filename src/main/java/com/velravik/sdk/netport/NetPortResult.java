/*
 * Callback through which a port probing task reports the request it probed, the port it settled
 * on, and which RESULT_TYPE case applies.
 */
package com.velravik.sdk.netport;

import okhttp3.Request;

/**
 * Result of a port probing task.
 */
public interface NetPortResult {

    enum RESULT_TYPE {
        /**
         * A port other than the URL's own answered.
         */
        SUCCESS,
        /**
         * No port answered; the port is NetPortManager.ERROR_PORT.
         */
        FAILED,
        /**
         * The URL's own port answered.
         */
        UNKNOWN
    }

    void onDetected(Request request, int port, RESULT_TYPE type);
}
