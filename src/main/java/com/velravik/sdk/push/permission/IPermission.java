/*
 * A single check that callers can make before accepting a push.
 */
package com.velravik.sdk.push.permission;

/**
 * Whether pushes may be received now.
 */
public interface IPermission {

    boolean isPushable();
}
