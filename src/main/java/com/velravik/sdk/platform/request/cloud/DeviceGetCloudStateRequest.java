/*
 * Turns a list of device channels into a list of device-id and channel-number pairs for
 * DeviceGetCloudState, one entry per channel in input order.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备通道的云存储开通状态
 */
public class DeviceGetCloudStateRequest extends V3BaseRequest {

    /**
     * Starts empty, so verification never meets null.
     */
    public List<Body> body = new ArrayList<>();

    public DeviceGetCloudStateRequest(int reqId, List<DeviceChannel> deviceChannels) {
        super("DeviceGetCloudState", reqId);
        // A null list leaves body empty, which verifyParameters then rejects; duplicate channels
        // are kept as separate entries.
        if (deviceChannels != null) {
            for (DeviceChannel deviceChannel : deviceChannels) {
                Body item = new Body();
                item.device_id = deviceChannel.getDeviceId();
                item.chan_no = deviceChannel.getChannel();
                body.add(item);
            }
        }
    }

    @Override
    public boolean verifyParameters() {
        return !body.isEmpty();
    }

    public static class Body {
        public String device_id;
        public int chan_no;
    }
}
