/*
 * Describes one channel of an NVR using public fields, with its status and type codes given as int
 * constants. It implements CheckNullAble by reporting whether any of its four String fields is
 * missing.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Title: NvrChannel -> NVR 通道.
 */

public class NvrChannelInfo implements CheckNullAble {

    /**
     * NVR通道状态
     */
    public static final int STATUS_OFFLINE = 1;
    public static final int STATUS_ONLINE = 2;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_RECORD = 4;

    /**
     * NvrChannel 的类型.
     */
    public static final int TYPE_ALL = 0;
    /**
     * These type codes use the same numbers as NvrChannelType; for example, TYPE_ADD = 4 matches
     * ADD(4).
     */
    public static final int TYPE_ADD_AUTO = 1;
    public static final int TYPE_ADD_USER = 2;
    public static final int TYPE_DEL_USER = 3;
    public static final int TYPE_ADD = 4;

    public String alias;
    public int type;
    public String deviceId;
    public int status;
    public boolean recordSwitch;
    public String userName;
    public String userPass;
    public int recSwitch;

    /**
     * Returns true as soon as any of deviceId, alias, userName or userPass is null. type, status
     * and the two switches are primitives and are not checked.
     */
    public boolean checkNull() {
        return deviceId == null ||
                alias == null ||
                userName == null ||
                userPass == null;
    }

    @Override
    public String toString() {
        return "NvrChannelInfo{" +
                "alias='" + alias + '\'' +
                ", type=" + type +
                ", deviceId='" + deviceId + '\'' +
                ", status_open=" + status +
                ", recordSwitch=" + recordSwitch +
                ", userName='" + userName + '\'' +
                ", userPass='" + userPass + '\'' +
                ", recSwitch=" + recSwitch +
                '}';
    }
}
