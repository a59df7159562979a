/*
 * Builds UserDevShareWithPwd. Device, account, password and timespan are copied into body, and the
 * SharePermission list is turned into its getValue integers.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.sharepermission.SharePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one device to an account for timespan, with the device password and the permissions
 * granted (sent as their numeric values).
 */
public class UserDevShareWithPwdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String shared_account;
        public String dev_pwd;
        public int timespan;
        public List<Integer> permissions;
    }

    public UserDevShareWithPwdRequest(int cmdId, String deviceId, String sharedAccount, String devPwd,
                                      int timespan, List<SharePermission> sharePermissions) {
        super("UserDevShareWithPwd", cmdId);
        this.body.device_id = deviceId;
        this.body.shared_account = sharedAccount;
        this.body.dev_pwd = devPwd;
        this.body.timespan = timespan;
        // Always a fresh list, so permissions is never null. When sharePermissions is null, it
        // simply stays empty.
        this.body.permissions = new ArrayList<>();
        if (sharePermissions != null) {
            // Keeps input order and duplicates: two permissions give two integers in the same
            // order. A null element throws NullPointerException at getValue.
            for (SharePermission permission : sharePermissions) {
                this.body.permissions.add(permission.getValue());
            }
        }
    }

    @Override
    public boolean verifyParameters() {
        // device_id and shared_account must be non-empty. dev_pwd, timespan and permissions are
        // not checked, so a 0 timespan or an empty permission list passes.
        return !TextUtils.isEmpty(body.device_id) && !TextUtils.isEmpty(body.shared_account);
    }
}
