/*
 * Holds the fixed HTTP and HTTPS candidate port lists. The private constructor prevents
 * instantiation.
 */
package com.velravik.sdk.netport;

/**
 * Candidate ports tried, after the URL's own port, when a platform host stops answering.
 */
class NetportConstant {

    static final Integer[] DEFAULT_HTTP_PORTS = {80, 8080, 8000};

    static final Integer[] DEFAULT_HTTPS_PORTS = {443, 8443};

    private NetportConstant() {
    }
}
