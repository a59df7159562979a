/*
 * Maps each unhandled-share entry of the response to a ShareDeviceInfo carrying device identity,
 * names, channel count, class code and owner details. The constructor runs createBy, so the list
 * is ready right after construction. The only conversion is device_type, which goes through
 * DeviceType.getDeviceType; every other field is copied as is.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUnHandledSharesResult extends PlatformApiResult<GetUnHandledSharesResponse> {


    public GetUnHandledSharesResult(GetUnHandledSharesResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * A plain holder with package-private fields and a getter and setter for each; createBy fills
     * it only through the setters.
     */
    public static class ShareDeviceInfo {

        String device_id;                //设备id
        String like_name;                //用户给设备的相关命名
        String sn;                        //设备sn号
        DeviceType device_type;             //设备类型
        int channel_num;                //设备通道号
        String class_code;                //class码
        String owner_name;                //设备所有者的名字
        String owner_like_name;            //设备所有者给设备的自定义名字

        public int getChannel_num() {
            return channel_num;
        }

        public String getClass_code() {
            return class_code;
        }

        public String getDevice_id() {
            return device_id;
        }

        public DeviceType getDevice_type() {
            return device_type;
        }

        public String getLike_name() {
            return like_name;
        }

        public String getOwner_like_name() {
            return owner_like_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getSn() {
            return sn;
        }

        public void setChannel_num(int channel_num) {
            this.channel_num = channel_num;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(DeviceType device_type) {
            this.device_type = device_type;
        }

        public void setLike_name(String like_name) {
            this.like_name = like_name;
        }

        public void setOwner_like_name(String owner_like_name) {
            this.owner_like_name = owner_like_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }


    /**
     * Package-private and replaced with a new list on every createBy call, so it is not null once
     * the constructor has returned.
     */
    List<ShareDeviceInfo> shareDeviceInfos;

    @Override
    public void createBy(GetUnHandledSharesResponse response) {
        // A null body gives an empty list rather than null.
        shareDeviceInfos = new ArrayList<>();
        List<GetUnHandledSharesResponse.Body> tmpList = response.body;
        if (tmpList != null) {
            for (GetUnHandledSharesResponse.Body serverBody : tmpList) {
                ShareDeviceInfo share = new ShareDeviceInfo();
                share.setDevice_id(serverBody.device_id);
                share.setLike_name(serverBody.like_name);
                share.setSn(serverBody.sn);
                // Only the raw device_type from the response is converted; what the holder gets
                // for an unknown code depends on DeviceType.getDeviceType.
                share.setDevice_type(DeviceType.getDeviceType(serverBody.device_type));
                share.setChannel_num(serverBody.channel_num);
                share.setOwner_name(serverBody.owner_name);
                share.setOwner_like_name(serverBody.owner_like_name);
                share.setClass_code(serverBody.class_code);
                shareDeviceInfos.add(share);
            }

        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this result.
     */
    public List<ShareDeviceInfo> getShareDeviceInfos() {
        return shareDeviceInfos;
    }

}
