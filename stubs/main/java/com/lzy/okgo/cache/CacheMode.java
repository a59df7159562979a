/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.cache;

/**
 * How responses are cached. Only NO_CACHE is offered: every request goes to the network.
 */
public enum CacheMode {
    /**
     * OkGo also has DEFAULT, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST and
     * FIRST_CACHE_THEN_REQUEST.
     */
    NO_CACHE
}
