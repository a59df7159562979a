/*
 * Builds the UserDeviceShareV3 request that shares or unshares several devices in one call, with
 * one Share entry per device and account.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 设备拥有者批量分享或取消分享设备
 */
public class UserDeviceShareRequest extends V3BaseRequest {

    public UserDeviceShareRequest(int reqId, List<Share> shareList) {
        super("UserDeviceShareV3", reqId);
        body = new Body();
        // The caller's list is stored by reference, so changing it afterwards changes the request.
        body.shares = shareList;
    }

    @Override
    public boolean verifyParameters() {
        // Rejects a null or empty share list; the entries themselves, including their action
        // values, are not checked.
        return body != null
                && body.shares != null
                && !body.shares.isEmpty();
    }

    public Body body;

    public static class Body {
        // 分享操作列表
        public List<Share> shares;
    }

    /**
     * 一项分享操作
     */
    public static class Share {
        // 设备ID
        public String device_id;
        // 分享对象的账号
        public String user_name;
        // 1 分享  2 取消分享
        public int action;

        public Share(String deviceId, String userName, int action) {
            this.device_id = deviceId;
            this.user_name = userName;
            this.action = action;
        }
    }
}
