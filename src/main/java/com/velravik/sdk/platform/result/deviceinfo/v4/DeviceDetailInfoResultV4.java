/*
 * Holds the detail of one device from a detail reply and turns its raw codes into typed values.
 * createBy copies the body fields into private fields, and the getters return them directly or map
 * the integer and string codes through the online type, product type and network setup lookups.
 * Unlike the detail result in the v3 package, it keeps no device type field.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>返回｛@DetailInfo｝</b>
 */
public class DeviceDetailInfoResultV4 extends PlatformApiResult<DeviceDetailInfoResponseV4> {

    /**
     * Each field copies a body field, and keeps null or zero when the body is missing.
     */
    private String device_id;
    private String like_name;
    private String sn;
    private int channel_num;
    private String location;
    private String ipaddr;
    private String owner_name;
    private String owner_like_name;
    private int online;
    private String class_code;
    private List<Integer> sup_netset;

    public DeviceDetailInfoResultV4(DeviceDetailInfoResponseV4 baseResponseStringParser) {
        super(baseResponseStringParser);
    }

    @Override
    public void createBy(DeviceDetailInfoResponseV4 deviceDetailInfoResponse) {
        DeviceDetailInfoResponseV4.Body body = deviceDetailInfoResponse.body;
        // A null body skips every copy, so, for example, getOnlineType then maps 0 and
        // getSerialNumber returns null.
        if (body != null) {
            device_id = body.device_id;
            like_name = body.like_name;
            sn = body.sn;
            channel_num = body.channel_num;
            location = body.location;
            ipaddr = body.ipaddr;
            owner_name = body.owner_name;
            owner_like_name = body.owner_like_name;
            online = body.online;
            class_code = body.class_code;
            sup_netset = body.sup_netset;
        }
    }

    /**
     * @return 返回通道数
     */
    public int getChannelNum() {
        return channel_num;
    }

    /**
     * @return 设备昵称
     */
    public String getDeviceAlias() {
        return like_name;
    }

    /**
     * @return 设备id号
     */
    public String getDeviceId() {
        return device_id;
    }

    /**
     * @return 设备ip地址
     */
    public String getIpAddr() {
        return ipaddr;
    }

    /**
     * @return 设备地理位置
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return 设备支持的配网方式列表
     */
    public List<NetworkConfigureMethod> getNetworkConfigureMethods() {
        // Produces a new list on each call, one method per stored code in the same order, so a
        // stored list of three codes maps to three entries, and a null list gives an empty result.
        List<NetworkConfigureMethod> networkConfigureMethods = new ArrayList<>();
        if (sup_netset != null) {
            for (Integer i : sup_netset) {
                networkConfigureMethods.add(NetworkConfigureMethod.getNetworkConfigureMethod(i));
            }
        }
        return networkConfigureMethods;
    }

    /**
     * @return 设备在线类型
     */
    public OnlineType getOnlineType() {
        // The online value is kept raw and only mapped here, on each read.
        return OnlineType.getOnlineType(online);
    }

    /**
     * @return 设备拥有者昵称
     */
    public String getOwnerAlias() {
        return owner_like_name;
    }

    /**
     * @return 设备拥有者名字
     */
    public String getOwnerName() {
        return owner_name;
    }

    /**
     * @return 设备产品类型
     */
    public ProductType getProductType() {
        // The product type is looked up from the stored class code string on each call.
        return ProductType.getProductType(class_code);
    }

    /**
     * @return 设备序列号
     */
    public String getSerialNumber() {
        return sn;
    }

    @Override
    public String toString() {
        // Shows the stored raw values rather than the mapped enums.
        return "DeviceDetailInfoResultV4{" +
                "device_id='" + device_id + '\'' +
                ", like_name='" + like_name + '\'' +
                ", sn='" + sn + '\'' +
                ", channel_num=" + channel_num +
                ", location='" + location + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_like_name='" + owner_like_name + '\'' +
                ", online=" + online +
                ", class_code='" + class_code + '\'' +
                ", sup_netset=" + sup_netset +
                '}';
    }
}
