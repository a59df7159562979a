/*
 * Builds a list of InfraredSubDevice entries from an InfraredHubListDevicesResponse when createBy
 * runs, one per body entry and in body order. The hub id comes from the response object itself,
 * not from the body. It is copied both into this result and into every sub-device. class_code is
 * turned into a ProductType, and like_name becomes the alias.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 红外网关下的子设备列表
 */
public class InfraredHubListDevicesResult extends PlatformApiResult<InfraredHubListDevicesResponse> {
    private String hubDeviceId;
    private List<InfraredSubDevice> subDevices;

    public InfraredHubListDevicesResult(InfraredHubListDevicesResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubListDevicesResponse response) {
        // Set before any null check, so the list is empty rather than null whenever createBy has
        // run.
        subDevices = new ArrayList<>();
        if (response == null) {
            return;
        }
        // Read before the body check, so a reply that has a hub id but no body still reports the
        // hub id, with an empty list.
        hubDeviceId = response.hubDeviceId;
        if (response.body == null) {
            return;
        }
        for (InfraredHubListDevicesResponse.Body body : response.body) {
            InfraredSubDevice subDevice = new InfraredSubDevice();
            subDevice.hubDeviceId = response.hubDeviceId;
            subDevice.subDeviceId = body.sub_device_id;
            subDevice.productType = ProductType.getProductType(body.class_code);
            subDevice.alias = body.like_name;
            subDevices.add(subDevice);
        }
    }

    public String getHubDeviceId() {
        return hubDeviceId;
    }

    public List<InfraredSubDevice> getSubDevices() {
        return subDevices;
    }

    public static class InfraredSubDevice implements Serializable {
        private String hubDeviceId;
        private String subDeviceId;
        private ProductType productType;
        private String alias;

        public String getHubDeviceId() {
            return hubDeviceId;
        }

        public String getSubDeviceId() {
            return subDeviceId;
        }

        public ProductType getProductType() {
            return productType;
        }

        public String getAlias() {
            return alias;
        }
    }
}
