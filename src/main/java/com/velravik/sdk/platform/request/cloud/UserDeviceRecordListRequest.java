/*
 * Builds a V3 UserDeviceRecordList request for one device channel, passing the user role and
 * status to the base class. For devices that are not the user's own, the constructor adjusts the
 * query time using the share permission read from the cached device.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * @描述: 查询用户设备已购买的云服务时间
 */
public class UserDeviceRecordListRequest extends V3BaseRequest {
    public UserDeviceRecordListRequest(int reqId, String device_id, int chan_no, long begin_time, int user_role, int user_status) {
        super("UserDeviceRecordList", reqId, user_role, user_status);
        body.device_id = device_id;
        body.chan_no = chan_no;

        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (!DeviceHelper.isMyDevice(device)) {
            if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                long cloudWatchPermissionTime = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                // Takes the later of the two times: begin_time 1000 with a permission time 5000
                // gives 5000, while begin_time 8000 stays 8000.
                begin_time = (cloudWatchPermissionTime > begin_time) ? cloudWatchPermissionTime : begin_time;
            } else {
                // 如果连分享需要的时间都没有的话,应当返回0.
                begin_time = System.currentTimeMillis() + 10;
            }
        }
        // On a shared device without cloud-watch permission, data_time is 10 ms past the current
        // time, a moment in the future.
        body.data_time = begin_time;


    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();

    private class Body {
        //设备ID
        public String device_id;
        //通道号(默认传0)
        public int chan_no;
        //查询的时刻
        public long data_time;
    }

}
