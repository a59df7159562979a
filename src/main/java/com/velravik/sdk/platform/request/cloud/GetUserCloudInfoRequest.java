/*
 * Builds the GetUserCloudInfo call from a service type and a list of device channels, copying each
 * channel into its own Device entry of device_list.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户设备的云服务信息
 */
public class GetUserCloudInfoRequest extends V3BaseRequest {

    public Body body = new Body();

    public GetUserCloudInfoRequest(int reqId, ServiceType serviceType, List<DeviceChannel> deviceChannels) {
        super("GetUserCloudInfo", reqId);
        // A null service type falls back to ServiceType.ALL, so only the device list can make the
        // request invalid.
        body.service_type = serviceType == null ? ServiceType.ALL.getNum() : serviceType.getNum();
        // With a null list, device_list stays empty and verifyParameters returns false.
        if (deviceChannels != null) {
            for (DeviceChannel deviceChannel : deviceChannels) {
                Body.Device device = new Body.Device();
                device.device_id = deviceChannel.getDeviceId();
                device.chan_no = deviceChannel.getChannel();
                body.device_list.add(device);
            }
        }
    }

    @Override
    public boolean verifyParameters() {
        return !body.device_list.isEmpty();
    }

    public static class Body {
        public int service_type;
        /**
         * Initialised here, so the constructor can append to it and the empty check never meets
         * null.
         */
        public List<Device> device_list = new ArrayList<>();

        public static class Device {
            public String device_id;
            public int chan_no;
        }
    }
}
