package com.velravik.video.device.constant;

/**
 * Where a lookup takes its data from.
 */
public enum AchieveType {
    /** the local cache only */
    CACHE_ONLY,
    /** the server only */
    SERVER_ONLY,
    /** the cache, and the server when the cache has nothing */
    CACHE_FIRST,
    /** the server, and the cache when the server has nothing */
    SERVER_FIRST,
    /** the cache, then the server: both are delivered */
    DEFAULT
}
