/*
 * Builds the AppUpdateCheck command. The constructor copies fourteen values, from app id and
 * version through token and user id, into the body unchanged.
 */
package com.velravik.sdk.platform.request.v5.client;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 检查软件更新(v5)
 */
public class AppUpdateCheckRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public int app_id;
        public String app_ver;
        public int os_type;
        public String channel;
        public int update_type;
        public int[] params;
        public int reserved;
        public String country;
        /**
         * Held as a long and copied without conversion.
         */
        public long time_zone;
        public String model;
        public String vender_name;
        public String sdk_ver;
        public String token;
        public String user_id;
    }

    public AppUpdateCheckRequest(int appId, String appVer, int osType, String channel, int updateType,
                                 int[] params, int reserved, String country, long timeZone, String model,
                                 String venderName, String sdkVer, String token, String userId) {
        // The request id is always 0 here. The appId goes into the body instead of to the base
        // constructor.
        super("AppUpdateCheck", 0);
        body.app_id = appId;
        body.app_ver = appVer;
        body.os_type = osType;
        body.channel = channel;
        body.update_type = updateType;
        body.params = params;
        body.reserved = reserved;
        body.country = country;
        body.time_zone = timeZone;
        body.model = model;
        body.vender_name = venderName;
        body.sdk_ver = sdkVer;
        body.token = token;
        body.user_id = userId;
    }

    @Override
    public boolean verifyParameters() {
        // Only the app version is required. Every other field may be empty, null or zero,
        // including token, user id and params.
        return !TextUtils.isEmpty(body.app_ver);
    }
}
