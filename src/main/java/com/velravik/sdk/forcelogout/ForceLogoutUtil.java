/*
 * Decides whether a server error code forces a logout and, separately, announces one; nothing
 * links the two methods, so sending the broadcast is left to the caller.
 */
package com.velravik.sdk.forcelogout;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class ForceLogoutUtil {

    /**
     * Only the five listed codes return true; every other value, including 0 and negative codes,
     * returns false.
     */
    public static boolean isForceLogout(int errCode) {
        switch (errCode) {
            case 1001:
            case 1005:
            case 1007:
            case 80009:
            case Integer.MAX_VALUE:
                return true;
        }
        return false;
    }

    /**
     * The broadcast is local to the app and is sent on the context held by the SDK builder.
     */
    public static void sentForceLogoutBroadcast() {
        Intent intent = new Intent("com.velravik.video.force_logout");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }
}
