/*
 * Stand-in for the Xiaomi MiPush SDK, which no public registry serves: registration with the vendor's push
 * service, answered on this phone as that service would answer it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    /** the result code of a register made without an app id or key */
    static final long ERROR_INVALID_APP = 70000001L;

    private MiPushClient() {
    }

    /**
     * Registers the app with the push service. The answer comes later, as a broadcast to the app's
     * PushMessageReceiver: a "register" command whose first argument is the app's push token (one per app id,
     * package and phone), or an error result when the app id or key is missing.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand(COMMAND_REGISTER);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result.setResultCode(ERROR_INVALID_APP);
            result.setReason("app id or app key missing");
        } else {
            // The token is a name-based UUID of app id, package and build fingerprint, made on the
            // phone, while the real SDK gets its registration id from Xiaomi's push servers.
            String phone = appId + "/" + context.getPackageName() + "/" + Build.FINGERPRINT;
            result.setCommandArguments(Collections.singletonList(
                    UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString()));
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        context.sendBroadcast(intent);
    }
}
