/*
 * Implementations are kept by NetChangeManager and called by NetCheckReceiver with the
 * NetDetailType after a change.
 */
package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Observer of network changes, subscribed through NetChangeManager.
 */
public interface NetChangeCallback {

    /**
     * @return true to be called also when the network is lost
     */
    boolean isNoNetNotify();

    void netChangeCall(NetDetailType netDetailType);
}
