/*
 * Maps the device detail reply, field by field, onto a DeviceDetailInfo. The constructor passes
 * the reply to the base class and then runs createBy. Without a body the field keeps its value,
 * which right after construction is null.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.v5.DeviceDetailInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;

/**
 * The details of one device bound to the account; null without a body.
 */
public class UserDeviceDetailInfoResult extends PlatformApiResult<UserDeviceDetailInfoResponse> {
    private DeviceDetailInfo deviceDetailInfo;

    public UserDeviceDetailInfoResult(UserDeviceDetailInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceDetailInfoResponse response) {
        UserDeviceDetailInfoResponse.Body body = response.body;
        if (body != null) {
            // A new object is made on each call, so a later call with a body replaces the earlier
            // details.
            deviceDetailInfo = new DeviceDetailInfo();
            deviceDetailInfo.setDevice_id(body.device_id);
            deviceDetailInfo.setLike_name(body.like_name);
            deviceDetailInfo.setSn(body.sn);
            deviceDetailInfo.setChannel_num(body.channel_num);
            deviceDetailInfo.setLocation(body.location);
            deviceDetailInfo.setIpaddr(body.ipaddr);
            deviceDetailInfo.setOwner_name(body.owner_name);
            deviceDetailInfo.setOwner_like_name(body.owner_like_name);
            // The online value is turned into an OnlineType through OnlineType.getOnlineType
            // instead of being stored raw. Every other field is copied as sent.
            deviceDetailInfo.setOnline(OnlineType.getOnlineType(body.online));
            deviceDetailInfo.setClass_code(body.class_code);
            deviceDetailInfo.setSup_netset(body.sup_netset);
        }
    }

    public DeviceDetailInfo getDeviceDetailInfo() {
        return deviceDetailInfo;
    }
}
