/*
 * Gives every module service the shared UserCache singleton, fetched at construction.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.cache.UserCache;

/**
 * 平台各模块service的基类, 持有当前用户的缓存.
 */
public abstract class ModuleService {

    protected UserCache mCache = UserCache.getCache();

}
