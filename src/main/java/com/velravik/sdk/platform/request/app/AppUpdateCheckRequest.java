/*
 * Builds the CheckUpdate request by copying eight app and build values into one body; only the
 * version name is checked before sending.
 */
package com.velravik.sdk.platform.request.app;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 检查软件更新
 */
public class AppUpdateCheckRequest extends V3BaseRequest {
    public Body body;

    /**
     * Declared as an inner, non-static class, so an instance can only be created through an
     * AppUpdateCheckRequest, as the constructor does.
     */
    public class Body {
        public int app_id;
        public String version_name;
        public int package_type;
        public String app_name;
        public int build_type;
        public int app_key;
        public String hardware_code;
        public String sub_version_name;
    }

    public AppUpdateCheckRequest(int appId, String versionName, int packageType, String appName, int buildType,
                                 int appKey, String hardwareCode, String subVersionName) {
        // The request id is always 0 here, not a caller-supplied value.
        super("CheckUpdate", 0);
        body = new Body();
        body.app_id = appId;
        body.version_name = versionName;
        body.package_type = packageType;
        body.app_name = appName;
        body.build_type = buildType;
        body.app_key = appKey;
        body.hardware_code = hardwareCode;
        body.sub_version_name = subVersionName;
    }

    @Override
    public boolean verifyParameters() {
        // The numeric fields are sent as given, even when they are 0.
        return !TextUtils.isEmpty(body.version_name);
    }
}
