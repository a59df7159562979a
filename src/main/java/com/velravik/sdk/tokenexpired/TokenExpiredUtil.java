/*
 * Checks error codes for token expiry and tells in-process receivers about it through a local
 * broadcast.
 */
package com.velravik.sdk.tokenexpired;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class TokenExpiredUtil {

    public static boolean isTokenExpired(int errorCode) {
        return errorCode == 80020 || errorCode == 80021;
    }

    public static void sentTokenExpiredBroadcast() {
        Intent broadcast = new Intent("com.velravik.video.token.expired");
        // Uses the context held by the SDK builder, and the broadcast stays inside this app's
        // process.
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(broadcast);
    }
}
