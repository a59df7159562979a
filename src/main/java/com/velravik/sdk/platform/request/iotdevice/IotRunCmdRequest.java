/*
 * Keeps the integer, double and string argument lists by reference, while byte arrays are copied
 * into a fresh list of strings; only the device id and the command id are required.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;
import android.util.Base64;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 向IoT设备发送一条指令(run通道)<br/>
 * 指令发往 device_id 所指的设备(网关)，由其转给 sub_device_id 所指的子设备；参数按类型分别放入四个列表，
 * 字节参数以 Base64 文本传输。
 */
public class IotRunCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public IotRunCmdRequest(int requestId, String deviceId, String cmdId, String subDeviceId,
                            List<Long> intArgs, List<Double> doubleArgs, List<String> stringArgs,
                            List<byte[]> byteArgs) {
        super("IotRunCmd", requestId);
        body.device_id = deviceId;
        body.cmd_id = cmdId;
        body.sub_device_id = subDeviceId;
        body.arg_int32 = intArgs;
        body.arg_double = doubleArgs;
        body.arg_string = stringArgs;
        // A null byteArgs leaves arg_byte null, and a null element stays null, so later entries
        // keep the same positions as in the caller's list.
        if (byteArgs != null) {
            body.arg_byte = new ArrayList<>();
            for (byte[] bytes : byteArgs) {
                // NO_WRAP keeps each value on one line; for example, the bytes {1, 2, 3} become
                // "AQID".
                body.arg_byte.add(bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
        }
    }

    @Override
    public boolean verifyParameters() {
        // sub_device_id and all argument lists are optional and may be null.
        return !TextUtils.isEmpty(body.device_id) && !TextUtils.isEmpty(body.cmd_id);
    }

    public static class Body {
        public String device_id;
        public String sub_device_id;
        public String cmd_id;
        public List<Long> arg_int32;
        public List<Double> arg_double;
        public List<String> arg_string;
        public List<String> arg_byte;
    }
}
