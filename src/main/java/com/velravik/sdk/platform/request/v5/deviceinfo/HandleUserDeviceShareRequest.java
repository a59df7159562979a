/*
 * Builds HandleUserDeviceShare. The constructor turns the HandleShareType into its number with
 * getNum, and verifyParameters maps that number back with getHandleShareType, so only numbers the
 * enum recognises pass.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

/**
 * Accepts (handle_type 1) or refuses (handle_type 2) a device share offered to the account.
 */
public class HandleUserDeviceShareRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String receiver_id;
        public int handle_type;
        public String device_id;
    }

    public HandleUserDeviceShareRequest(int cmdId, String receiverId, HandleShareType handleShareType,
                                        String deviceId) {
        super("HandleUserDeviceShare", cmdId);
        this.body.receiver_id = receiverId;
        // A missing type is sent as 0, which verifyParameters turns down.
        this.body.handle_type = handleShareType == null ? 0 : handleShareType.getNum();
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a non-empty device_id and a handle_type that HandleShareType.getHandleShareType
        // resolves to non-null. receiver_id is not tested and may be null. A handle_type written
        // directly into the public body later faces the same lookup.
        return !TextUtils.isEmpty(body.device_id)
                && HandleShareType.getHandleShareType(body.handle_type) != null;
    }
}
