/*
 * Stand-in for the Eapil panorama renderer SDK (a vendor library no registry serves): only the
 * members this app calls. It draws nothing.
 */
package com.eapil.lib;

import android.content.Context;

/**
 * Authorisation of the SDK. This stand-in can check no app key, so it never grants one: every
 * request is answered with onAuthFailed.
 */
public class EapilRenderSDK {
    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();

    private EapilRenderSDK() {
    }

    public static EapilRenderSDK a() {
        return INSTANCE;
    }

    public void a(Context context, String appKey, h callback) {
        if (callback != null) {
            callback.onAuthFailed();
        }
    }
}
