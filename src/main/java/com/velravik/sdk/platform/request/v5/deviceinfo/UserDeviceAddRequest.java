/*
 * Builds the AddDevice command. The constructor's password and nickName arguments land in dev_pwd
 * and like_name.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SubscripType;

/**
 * Binds a device to the account, with its password, alias, verify code and subscription type.
 */
public class UserDeviceAddRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String dev_pwd;
        public String like_name;
        public String dev_verify_code;
        /**
         * Holds the SubscripType enum object itself, not a number.
         */
        public SubscripType subscrip_type;
    }

    public UserDeviceAddRequest(int cmdId,
                                String deviceId,
                                String password,
                                String nickName,
                                String devVerifyCode,
                                SubscripType subscripType) {
        super("AddDevice", cmdId);
        this.body.device_id = deviceId;
        this.body.dev_pwd = password;
        this.body.like_name = nickName;
        this.body.dev_verify_code = devVerifyCode;
        this.body.subscrip_type = subscripType;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id is required. Password, alias, verify code and subscrip_type may each be
        // null and still pass.
        return !TextUtils.isEmpty(body.device_id);
    }
}
